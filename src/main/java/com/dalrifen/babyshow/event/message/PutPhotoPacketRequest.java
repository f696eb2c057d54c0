/*
 * Carries a header, a PhotoInfo, two 64-bit counters and a byte array as protobuf fields 1 to 5.
 * The same clear, size, write and merge pattern applies: nested messages are merged into the
 * instances already held, and scalar and byte fields skip their empty defaults.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/** Request of the PutPhotoPacket call: data at offset packetIndex, packetCount bytes. */
public final class PutPhotoPacketRequest extends MessageNano {
    public RequestHeader header;
    public PhotoInfo photoInfo;
    /**
     * packetIndex and packetCount are int64 varints that each cost up to 10 bytes and are left out
     * when 0, so a packet at offset 0 carries no field 3.
     */
    public long packetIndex;
    public long packetCount;
    public byte[] data;

    public PutPhotoPacketRequest() {
        clear();
    }

    public PutPhotoPacketRequest clear() {
        header = null;
        photoInfo = null;
        packetIndex = 0;
        packetCount = 0;
        // The size and write methods treat any array whose content equals this default as absent.
        data = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (photoInfo != null) len += CodedOutputByteBufferNano.computeMessageSize(2, photoInfo);
        if (packetIndex != 0) len += CodedOutputByteBufferNano.computeInt64Size(3, packetIndex);
        if (packetCount != 0) len += CodedOutputByteBufferNano.computeInt64Size(4, packetCount);
        // Arrays.equals compares content, so any zero-length array, not only this shared one, is
        // left out; a 4096-byte payload costs 1 tag byte + 2 length bytes + 4096 = 4099 bytes.
        if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) len += CodedOutputByteBufferNano.computeBytesSize(5, data);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        if (photoInfo != null) output.writeMessage(2, photoInfo);
        if (packetIndex != 0) output.writeInt64(3, packetIndex);
        if (packetCount != 0) output.writeInt64(4, packetCount);
        if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, data);
        super.writeTo(output);
    }

    @Override
    public PutPhotoPacketRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (header == null) header = new RequestHeader();
                    input.readMessage(header);
                    break;
                case 18:
                    if (photoInfo == null) photoInfo = new PhotoInfo();
                    input.readMessage(photoInfo);
                    break;
                case 24:
                    packetIndex = input.readInt64();
                    break;
                case 32:
                    packetCount = input.readInt64();
                    break;
                case 42:
                    // The field takes the array that readBytes returns, so a second field-5 record
                    // overwrites the earlier data instead of appending to it.
                    data = input.readBytes();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
