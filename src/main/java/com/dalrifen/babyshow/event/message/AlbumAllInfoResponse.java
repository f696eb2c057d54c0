/*
 * Nano protocol-buffer answer made of a result code, a repeated list of AlbumDetail messages and
 * an int64 refresh time. Sizing and writing go through fields 1, 2 and 3 in order and skip zero
 * values, a null array and null entries. mergeFrom overwrites the scalar fields and appends each
 * run of album details to those already held.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of GetAlbumAllInfoList: all albums of the user; refreshTime in ms. */
public final class AlbumAllInfoResponse extends MessageNano {
    public int resultCode;
    public AlbumDetail[] albumDetails;
    public long refreshTime;

    public AlbumAllInfoResponse() {
        clear();
    }

    public AlbumAllInfoResponse clear() {
        resultCode = 0;
        // A shared empty array, so albumDetails is not null after clear.
        albumDetails = AlbumDetail.EMPTY_ARRAY;
        refreshTime = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (resultCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        if (albumDetails != null) for (MessageNano e : albumDetails) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(2, e);
        // The size of an int64 varint grows with the value; for example, a refreshTime of 300
        // needs 2 varint bytes plus one tag byte.
        if (refreshTime != 0) len += CodedOutputByteBufferNano.computeInt64Size(3, refreshTime);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (resultCode != 0) output.writeInt32(1, resultCode);
        if (albumDetails != null) for (AlbumDetail e : albumDetails) if (e != null) output.writeMessage(2, e);
        if (refreshTime != 0) output.writeInt64(3, refreshTime);
        super.writeTo(output);
    }

    @Override
    public AlbumAllInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    resultCode = input.readInt32();
                    break;
                case 18: {
                    // For example, with two albums held and a run of four entries, a gets six
                    // slots and the new albums follow the old two.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = albumDetails == null ? 0 : albumDetails.length;
                    AlbumDetail[] a = new AlbumDetail[i + n];
                    if (i != 0) System.arraycopy(albumDetails, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new AlbumDetail();
                        input.readMessage(a[i]);
                        if (i < a.length - 1) input.readTag();
                    }
                    albumDetails = a;
                    break;
                }
                // 24 is field 3 with the varint wire type.
                case 24:
                    refreshTime = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
