/*
 * Holds an int32 code and an optional baby entry, written as fields 1 and 2 and read back by
 * looping over tags until input ends.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of ModifyBabyInfo. */
public final class ModifyBabyInfoResponse extends MessageNano {
    public int code;
    /**
     * Null when the reply lacks field 2; decoding creates it on first sight.
     */
    public BabyInfoResponse data;

    public ModifyBabyInfoResponse() {
        clear();
    }

    public ModifyBabyInfoResponse clear() {
        code = 0;
        data = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (code != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, code);
        // Adds the tag, the length prefix and the nested message's own size.
        if (data != null) len += CodedOutputByteBufferNano.computeMessageSize(2, data);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (code != 0) output.writeInt32(1, code);
        if (data != null) output.writeMessage(2, data);
        super.writeTo(output);
    }

    @Override
    public ModifyBabyInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    code = input.readInt32();
                    break;
                case 18:
                    // Later field-2 entries merge into this same object.
                    if (data == null) data = new BabyInfoResponse();
                    input.readMessage(data);
                    break;
                default:
                    // Skips unknown fields and returns on a tag the library says closes the
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
