/*
 * Describes one byte range by its start offset and length, as two 64-bit protobuf varint fields,
 * with the usual nano clear, size, write and merge methods. A range that starts at offset 0 leaves
 * out field 1 on the wire and still reads back as 0, because clear() sets that default before any
 * merge.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A byte range of an upload that the server still misses. */
public final class PacketInfo extends MessageNano {
    /**
     * PutPhotoInitResponse starts its range list from this shared empty array.
     */
    public static final PacketInfo[] EMPTY_ARRAY = new PacketInfo[0];

    public long startPosition;
    public long packetSize;

    public PacketInfo() {
        clear();
    }

    public PacketInfo clear() {
        startPosition = 0;
        packetSize = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        // int64 is a plain varint: a start of 300 needs 2 bytes plus 1 tag byte, and any negative
        // value takes 10 bytes.
        if (startPosition != 0) len += CodedOutputByteBufferNano.computeInt64Size(1, startPosition);
        if (packetSize != 0) len += CodedOutputByteBufferNano.computeInt64Size(2, packetSize);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (startPosition != 0) output.writeInt64(1, startPosition);
        if (packetSize != 0) output.writeInt64(2, packetSize);
        super.writeTo(output);
    }

    @Override
    public PacketInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    startPosition = input.readInt64();
                    break;
                case 16:
                    packetSize = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
