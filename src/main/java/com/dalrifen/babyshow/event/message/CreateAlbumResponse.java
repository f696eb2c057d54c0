/*
 * Holds a result code and an optional nested AlbumDetail as fields 1 and 2 of a protobuf nano
 * message, the same layout as AlbumQueryResult without its third field. The size and write steps
 * check the same conditions in the same order. mergeFrom fills the fields from tags 8 and 18 until
 * readTag returns 0.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of CreateAlbum. */
public final class CreateAlbumResponse extends MessageNano {
    public int resultCode;
    public AlbumDetail albumDetail;

    public CreateAlbumResponse() {
        clear();
    }

    public CreateAlbumResponse clear() {
        resultCode = 0;
        albumDetail = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        // A resultCode of 5 costs 2 bytes, the tag plus one varint byte, while a negative code
        // costs 11.
        if (resultCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        if (albumDetail != null) len += CodedOutputByteBufferNano.computeMessageSize(2, albumDetail);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (resultCode != 0) output.writeInt32(1, resultCode);
        if (albumDetail != null) output.writeMessage(2, albumDetail);
        super.writeTo(output);
    }

    @Override
    public CreateAlbumResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    resultCode = input.readInt32();
                    break;
                // Creates albumDetail only when absent, so several field-2 copies merge into one
                // object.
                case 18:
                    if (albumDetail == null) albumDetail = new AlbumDetail();
                    input.readMessage(albumDetail);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
