/*
 * Nano protocol-buffer request with a header, an album remote id and repeated photo ids in field
 * 3. writeTo emits each non-null id as its own tag-3 entry in array order. mergeFrom appends
 * incoming ids one run at a time, so ids keep their order through a round trip and nulls are
 * dropped.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the AddViewHistory call. */
public final class AddViewHistoryRequest extends MessageNano {
    public RequestHeader header;
    public String albumRemoteId;
    public String[] photoIds;

    public AddViewHistoryRequest() {
        clear();
    }

    public AddViewHistoryRequest clear() {
        header = null;
        albumRemoteId = "";
        // A shared zero-length array, so a cleared request writes no photo ids.
        photoIds = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (!albumRemoteId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, albumRemoteId);
        // Each id is counted as a tag byte, a length varint and then its UTF-8 bytes; for example,
        // a 10-character ASCII id costs 12 bytes.
        if (photoIds != null) for (String e : photoIds) if (e != null) len += CodedOutputByteBufferNano.computeStringSize(3, e);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        if (!albumRemoteId.equals("")) output.writeString(2, albumRemoteId);
        if (photoIds != null) for (String e : photoIds) if (e != null) output.writeString(3, e);
        super.writeTo(output);
    }

    @Override
    public AddViewHistoryRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    albumRemoteId = input.readString();
                    break;
                case 26: {
                    // Reads ahead to count the consecutive tag-26 entries and then rewinds, so the
                    // array can be sized once for the whole run.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = photoIds == null ? 0 : photoIds.length;
                    String[] a = new String[i + n];
                    if (i != 0) System.arraycopy(photoIds, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = input.readString();
                        // Consumes the tag of the next entry in the run; after the last entry, the
                        // tag is left for the outer loop.
                        if (i < a.length - 1) input.readTag();
                    }
                    photoIds = a;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
