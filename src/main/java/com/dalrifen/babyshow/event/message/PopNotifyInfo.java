/*
 * Carries a notice made of a numeric type, an album id, an image URL, a title and message text,
 * encoded as protobuf fields 1 to 5. type is a plain int on the wire, so any int value, not only
 * the ones named in the class comment, is written and read back unchanged.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A pending notice: type 1 pops up with an image, type 2 is a notification. */
public final class PopNotifyInfo extends MessageNano {
    public int type;
    public String albumRemoteId;
    public String imageUrl;
    public String title;
    public String message;

    public PopNotifyInfo() {
        clear();
    }

    public PopNotifyInfo clear() {
        // Every string starts as the empty string rather than null, so the equals calls in the
        // size and write methods can run on a fresh or cleared message.
        type = 0;
        albumRemoteId = "";
        imageUrl = "";
        title = "";
        message = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (type != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, type);
        // If a field is set to null instead of the empty string, this equals call throws
        // NullPointerException.
        if (!albumRemoteId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, albumRemoteId);
        if (!imageUrl.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, imageUrl);
        if (!title.equals("")) len += CodedOutputByteBufferNano.computeStringSize(4, title);
        if (!message.equals("")) len += CodedOutputByteBufferNano.computeStringSize(5, message);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0) output.writeInt32(1, type);
        if (!albumRemoteId.equals("")) output.writeString(2, albumRemoteId);
        if (!imageUrl.equals("")) output.writeString(3, imageUrl);
        if (!title.equals("")) output.writeString(4, title);
        // message is the last field, and super.writeTo follows it, so any base-class output comes
        // after all five known fields.
        if (!message.equals("")) output.writeString(5, message);
        super.writeTo(output);
    }

    @Override
    public PopNotifyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // The cases 8, 18, 26, 34 and 42 are fields 1 to 5: type is a varint (wire type 0)
                // and the rest are length-delimited (wire type 2).
                case 8:
                    type = input.readInt32();
                    break;
                case 18:
                    albumRemoteId = input.readString();
                    break;
                case 26:
                    imageUrl = input.readString();
                    break;
                case 34:
                    title = input.readString();
                    break;
                case 42:
                    message = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
