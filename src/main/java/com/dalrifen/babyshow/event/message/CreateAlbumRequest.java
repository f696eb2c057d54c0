/*
 * Wraps two nested messages, an optional RequestHeader and an optional AlbumInfo, as
 * length-delimited fields 1 and 2 of a protobuf nano message. Each is written only when non-null.
 * The size for each covers the nested message's own serialized size plus its tag and length
 * prefix, so the nested objects should not change between the size computation and writeTo.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the CreateAlbum call. */
public final class CreateAlbumRequest extends MessageNano {
    public RequestHeader header;
    public AlbumInfo albumInfo;

    public CreateAlbumRequest() {
        clear();
    }

    /**
     * Leaves both nested messages null, so a cleared request writes no bytes for them.
     */
    public CreateAlbumRequest clear() {
        header = null;
        albumInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (albumInfo != null) len += CodedOutputByteBufferNano.computeMessageSize(2, albumInfo);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        if (albumInfo != null) output.writeMessage(2, albumInfo);
        super.writeTo(output);
    }

    @Override
    public CreateAlbumRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (header == null) header = new RequestHeader();
                    input.readMessage(header);
                    break;
                // Tag 18 is field 2, length-delimited; a second albumInfo copy merges into the
                // first instead of replacing it.
                case 18:
                    if (albumInfo == null) albumInfo = new AlbumInfo();
                    input.readMessage(albumInfo);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
