/*
 * Wraps a single result code as protobuf field 1, with the nano clear, size, write and merge
 * methods.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of PutPhotoPacket. */
public final class PacketResponse extends MessageNano {
    public int resultCode;

    public PacketResponse() {
        clear();
    }

    public PacketResponse clear() {
        resultCode = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        // A negative code is sign-extended to 64 bits, so -1 costs 10 varint bytes plus the tag
        // byte, while zero costs nothing because it is skipped.
        if (resultCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (resultCode != 0) output.writeInt32(1, resultCode);
        super.writeTo(output);
    }

    @Override
    public PacketResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    resultCode = input.readInt32();
                    break;
                default:
                    // parseUnknownField skips fields this class does not know and returns false
                    // only on an end-group tag, which ends the merge early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
