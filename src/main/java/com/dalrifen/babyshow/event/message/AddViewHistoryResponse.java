/*
 * Nano protocol-buffer answer holding one int32 code in field 1. A zero code is neither sized nor
 * written, so a default message adds nothing beyond the base class's bytes.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of AddViewHistory. */
public final class AddViewHistoryResponse extends MessageNano {
    public int code;

    public AddViewHistoryResponse() {
        clear();
    }

    public AddViewHistoryResponse clear() {
        code = 0;
        // Marks the cached size as stale after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (code != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, code);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (code != 0) output.writeInt32(1, code);
        super.writeTo(output);
    }

    @Override
    public AddViewHistoryResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint, while tag 0 above marks the end of input.
                case 8:
                    code = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
