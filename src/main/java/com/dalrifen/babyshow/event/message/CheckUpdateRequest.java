/*
 * Holds two int values, clientType and versionCode, as varint fields 1 and 2 of a protobuf nano
 * message. Both are skipped when 0, so an instance fresh from clear encodes no fields, and a
 * decoder cannot tell a 0 apart from an absent field.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the CheckSoftUpdate call. */
public final class CheckUpdateRequest extends MessageNano {
    public int clientType;
    public int versionCode;

    public CheckUpdateRequest() {
        clear();
    }

    /**
     * Resets both values and marks the cached size stale; it returns this so that calls can chain.
     */
    public CheckUpdateRequest clear() {
        clientType = 0;
        versionCode = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (clientType != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, clientType);
        // A versionCode of 150 needs two varint bytes, so together with its tag, field 2 adds 3
        // bytes.
        if (versionCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(2, versionCode);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (clientType != 0) output.writeInt32(1, clientType);
        if (versionCode != 0) output.writeInt32(2, versionCode);
        super.writeTo(output);
    }

    @Override
    public CheckUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    clientType = input.readInt32();
                    break;
                // Tag 16 is field 2 as a varint, (2 << 3) | 0.
                case 16:
                    versionCode = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
