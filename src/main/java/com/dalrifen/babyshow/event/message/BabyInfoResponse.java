/*
 * Holds eight string fields and one int status for a profile record, with protobuf nano encoding.
 * Every string starts as "", and every empty string or zero status is omitted on write, so a
 * freshly cleared instance encodes no fields. Fields 1 through 9 are written in number order.
 * mergeFrom maps each tag back to its field by number and wire type and skips tags it does not
 * know.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The baby profile of an album. */
public final class BabyInfoResponse extends MessageNano {
    /**
     * A shared zero-length array; since it holds no slots, it can be handed out for any empty
     * array of these messages without copying.
     */
    public static final BabyInfoResponse[] EMPTY_ARRAY = new BabyInfoResponse[0];

    public String remoteId;
    public String name;
    public String nickName;
    public String avatar;
    public String birthday;
    /**
     * The only numeric field, sent as varint field 6, so 0 is not written and reads back as 0.
     */
    public int status;
    public String height;
    public String weight;
    public String date;

    public BabyInfoResponse() {
        clear();
    }

    public BabyInfoResponse clear() {
        remoteId = "";
        name = "";
        nickName = "";
        avatar = "";
        birthday = "";
        status = 0;
        height = "";
        weight = "";
        date = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (!remoteId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(1, remoteId);
        if (!name.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, name);
        if (!nickName.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, nickName);
        if (!avatar.equals("")) len += CodedOutputByteBufferNano.computeStringSize(4, avatar);
        if (!birthday.equals("")) len += CodedOutputByteBufferNano.computeStringSize(5, birthday);
        // Sizes must be checked in the same order and with the same conditions as writeTo, or the
        // cached length would disagree with the bytes written.
        if (status != 0) len += CodedOutputByteBufferNano.computeInt32Size(6, status);
        if (!height.equals("")) len += CodedOutputByteBufferNano.computeStringSize(7, height);
        if (!weight.equals("")) len += CodedOutputByteBufferNano.computeStringSize(8, weight);
        if (!date.equals("")) len += CodedOutputByteBufferNano.computeStringSize(9, date);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!remoteId.equals("")) output.writeString(1, remoteId);
        if (!name.equals("")) output.writeString(2, name);
        if (!nickName.equals("")) output.writeString(3, nickName);
        if (!avatar.equals("")) output.writeString(4, avatar);
        if (!birthday.equals("")) output.writeString(5, birthday);
        if (status != 0) output.writeInt32(6, status);
        if (!height.equals("")) output.writeString(7, height);
        if (!weight.equals("")) output.writeString(8, weight);
        if (!date.equals("")) output.writeString(9, date);
        super.writeTo(output);
    }

    @Override
    public BabyInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    remoteId = input.readString();
                    break;
                case 18:
                    name = input.readString();
                    break;
                case 26:
                    nickName = input.readString();
                    break;
                case 34:
                    avatar = input.readString();
                    break;
                case 42:
                    birthday = input.readString();
                    break;
                // Tag 48 is field 6 with varint wire type, (6 << 3) | 0, which is why it sits
                // between the length-delimited tags 42 and 58.
                case 48:
                    status = input.readInt32();
                    break;
                case 58:
                    height = input.readString();
                    break;
                case 66:
                    weight = input.readString();
                    break;
                case 74:
                    date = input.readString();
                    break;
                default:
                    // A tag that matches no case, such as field 6 sent length-delimited as 50, is
                    // skipped rather than failing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
