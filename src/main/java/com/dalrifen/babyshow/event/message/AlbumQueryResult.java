/*
 * Holds a result code, an optional nested AlbumDetail and an int time value, and converts them to
 * and from the protobuf nano wire format. The constructor calls clear to set the defaults.
 * computeSerializedSize and writeTo test the same non-default conditions in the same field order,
 * so the computed size matches the bytes written. mergeFrom reads tags back into the fields until
 * readTag returns 0 at the end of input.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of GetAlbumAllInfo. */
public final class AlbumQueryResult extends MessageNano {
    public int resultCode;
    public AlbumDetail albumDetail;
    public int lastPhotoTime;

    public AlbumQueryResult() {
        clear();
    }

    public AlbumQueryResult clear() {
        resultCode = 0;
        albumDetail = null;
        lastPhotoTime = 0;
        // A cachedSize of -1 marks the serialized size as not yet computed, so a reused instance
        // never reports the length of its old contents.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (resultCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        if (albumDetail != null) len += CodedOutputByteBufferNano.computeMessageSize(2, albumDetail);
        if (lastPhotoTime != 0) len += CodedOutputByteBufferNano.computeInt32Size(3, lastPhotoTime);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (resultCode != 0) output.writeInt32(1, resultCode);
        if (albumDetail != null) output.writeMessage(2, albumDetail);
        if (lastPhotoTime != 0) output.writeInt32(3, lastPhotoTime);
        super.writeTo(output);
    }

    @Override
    public AlbumQueryResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type, (1 << 3) | 0; if field 1 appears again,
                // the later value overwrites resultCode.
                case 8:
                    resultCode = input.readInt32();
                    break;
                // Tag 18 is field 2, length-delimited, (2 << 3) | 2; an existing albumDetail is
                // merged into rather than replaced, so two copies of field 2 combine.
                case 18:
                    if (albumDetail == null) albumDetail = new AlbumDetail();
                    input.readMessage(albumDetail);
                    break;
                case 24:
                    lastPhotoTime = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
