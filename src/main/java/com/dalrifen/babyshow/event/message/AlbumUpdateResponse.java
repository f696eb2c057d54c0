/*
 * Carries a result code and an optional PopNotifyInfo to and from protobuf nano bytes. Fields left
 * at 0 or null are skipped by both computeSerializedSize and writeTo, so they cost no bytes and
 * read back as the defaults set by clear.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of GetAlbumUpdateInfoV2: the pending notice, if any. */
public final class AlbumUpdateResponse extends MessageNano {
    public int resultCode;
    public PopNotifyInfo info;

    public AlbumUpdateResponse() {
        clear();
    }

    public AlbumUpdateResponse clear() {
        resultCode = 0;
        info = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        // A negative resultCode is encoded as a ten-byte varint, so -1 adds 1 tag byte plus 10
        // value bytes, 11 in all.
        if (resultCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        if (info != null) len += CodedOutputByteBufferNano.computeMessageSize(2, info);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (resultCode != 0) output.writeInt32(1, resultCode);
        if (info != null) output.writeMessage(2, info);
        super.writeTo(output);
    }

    @Override
    public AlbumUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    resultCode = input.readInt32();
                    break;
                case 18:
                    if (info == null) info = new PopNotifyInfo();
                    input.readMessage(info);
                    break;
                // Unknown tags are skipped so that fields this class does not know do not stop
                // parsing; parseUnknownField returns false on an end-group tag, which ends parsing
                // here.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
