/*
 * Holds a result code, an optional PhotoInfo and a list of PacketInfo byte ranges, encoded as
 * field 1, field 2 and repeated field 3. The list is written as one length-prefixed record per
 * element. mergeFrom appends each run of field-3 records to whatever list is already held, growing
 * the array by copying.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of PutPhotoInit: the ranges still missing; none means the photo is complete. */
public final class PutPhotoInitResponse extends MessageNano {
    public int resultCode;
    public PhotoInfo photoInfo;
    public PacketInfo[] packetPosSizeList;

    public PutPhotoInitResponse() {
        clear();
    }

    public PutPhotoInitResponse clear() {
        resultCode = 0;
        photoInfo = null;
        // Starts from the shared empty array, so an empty list costs no allocation and reading its
        // length is safe.
        packetPosSizeList = PacketInfo.EMPTY_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (resultCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        if (photoInfo != null) len += CodedOutputByteBufferNano.computeMessageSize(2, photoInfo);
        // Null entries are skipped in both size and write, so a list of {range, null, range} goes
        // out as two records.
        if (packetPosSizeList != null) for (MessageNano e : packetPosSizeList) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(3, e);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (resultCode != 0) output.writeInt32(1, resultCode);
        if (photoInfo != null) output.writeMessage(2, photoInfo);
        if (packetPosSizeList != null) for (PacketInfo e : packetPosSizeList) if (e != null) output.writeMessage(3, e);
        super.writeTo(output);
    }

    @Override
    public PutPhotoInitResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    resultCode = input.readInt32();
                    break;
                case 18:
                    if (photoInfo == null) photoInfo = new PhotoInfo();
                    input.readMessage(photoInfo);
                    break;
                case 26: {
                    // getRepeatedFieldArrayLength counts how many consecutive field-3 tags start
                    // here and then rewinds, so the array is sized once for the whole run.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = packetPosSizeList == null ? 0 : packetPosSizeList.length;
                    // New records go after the existing ones: with 2 ranges already held and a run
                    // of 3, the new array has length 5 and slots 2 to 4 are filled.
                    PacketInfo[] a = new PacketInfo[i + n];
                    if (i != 0) System.arraycopy(packetPosSizeList, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new PacketInfo();
                        input.readMessage(a[i]);
                        // The tag between elements is consumed here but not after the last
                        // element, because the outer loop's readTag reads the next tag itself.
                        if (i < a.length - 1) input.readTag();
                    }
                    packetPosSizeList = a;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
