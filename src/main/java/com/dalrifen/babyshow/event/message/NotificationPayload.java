/*
 * Carries one notification as a numeric type and status plus five text fields, and encodes them as
 * protobuf fields 1 to 7 through the nano runtime. A field at its default, zero or the empty
 * string, is left out of both the size count and the output. mergeFrom sets only the fields it
 * finds, so clear() decides what an absent field reads as.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One message of a user's notification list. */
public final class NotificationPayload extends MessageNano {
    /**
     * Shared zero-length array, so a holder of a repeated NotificationPayload field needs no new
     * allocation for an empty list.
     */
    public static final NotificationPayload[] EMPTY_ARRAY = new NotificationPayload[0];

    public int type;
    public String title;
    public String body;
    public String url;
    public String image;
    public String date;
    public int status;

    public NotificationPayload() {
        clear();
    }

    public NotificationPayload clear() {
        type = 0;
        title = "";
        body = "";
        url = "";
        image = "";
        date = "";
        status = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (type != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, type);
        // Each string costs its tag byte, a length varint and its UTF-8 bytes, so a 10-character
        // ASCII title costs 1 + 1 + 10 = 12 bytes.
        if (!title.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, title);
        if (!body.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, body);
        if (!url.equals("")) len += CodedOutputByteBufferNano.computeStringSize(4, url);
        if (!image.equals("")) len += CodedOutputByteBufferNano.computeStringSize(5, image);
        if (!date.equals("")) len += CodedOutputByteBufferNano.computeStringSize(6, date);
        if (status != 0) len += CodedOutputByteBufferNano.computeInt32Size(7, status);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0) output.writeInt32(1, type);
        if (!title.equals("")) output.writeString(2, title);
        if (!body.equals("")) output.writeString(3, body);
        if (!url.equals("")) output.writeString(4, url);
        if (!image.equals("")) output.writeString(5, image);
        if (!date.equals("")) output.writeString(6, date);
        if (status != 0) output.writeInt32(7, status);
        // super.writeTo adds whatever the base class writes, and the matching
        // super.computeSerializedSize call keeps the two totals equal.
        super.writeTo(output);
    }

    @Override
    public NotificationPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each case value is the field number shifted left three bits plus the wire type: 56 =
            // 7 << 3 | 0 for the varint status, and 50 = 6 << 3 | 2 for the length-delimited date.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    type = input.readInt32();
                    break;
                case 18:
                    title = input.readString();
                    break;
                case 26:
                    body = input.readString();
                    break;
                case 34:
                    url = input.readString();
                    break;
                case 42:
                    image = input.readString();
                    break;
                case 50:
                    date = input.readString();
                    break;
                case 56:
                    status = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
