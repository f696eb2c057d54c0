/*
 * Holds seven profile fields of a user, six strings and the int32 sex, as protobuf fields 1 to 7
 * in declaration order. Each field is written only when it differs from its default, so an
 * all-default instance adds no bytes of its own. mergeFrom sets whichever fields appear and leaves
 * the rest unchanged, so parsing into a used instance mixes old and new values unless clear() runs
 * first.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A user as others see him: id and WeChat profile. */
public final class FriendInfo extends MessageNano {
    /**
     * A shared empty array used as the default of repeated FriendInfo fields, such as
     * FriendListResponse.friends.
     */
    public static final FriendInfo[] EMPTY_ARRAY = new FriendInfo[0];

    /**
     * None of the string fields may be null, because sizing and writing call equals on each one.
     */
    public String userId;
    public String nickName;
    public int sex;
    public String country;
    public String province;
    public String city;
    public String avatarUrl;

    public FriendInfo() {
        clear();
    }

    public FriendInfo clear() {
        userId = "";
        nickName = "";
        sex = 0;
        country = "";
        province = "";
        city = "";
        avatarUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (!userId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(1, userId);
        if (!nickName.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, nickName);
        // sex is a plain int32, so any value passes. A negative value costs 11 bytes here.
        if (sex != 0) len += CodedOutputByteBufferNano.computeInt32Size(3, sex);
        if (!country.equals("")) len += CodedOutputByteBufferNano.computeStringSize(4, country);
        if (!province.equals("")) len += CodedOutputByteBufferNano.computeStringSize(5, province);
        if (!city.equals("")) len += CodedOutputByteBufferNano.computeStringSize(6, city);
        if (!avatarUrl.equals("")) len += CodedOutputByteBufferNano.computeStringSize(7, avatarUrl);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The order follows the field numbers. This method must list the same fields, with the
        // same tests, as computeSerializedSize.
        if (!userId.equals("")) output.writeString(1, userId);
        if (!nickName.equals("")) output.writeString(2, nickName);
        if (sex != 0) output.writeInt32(3, sex);
        if (!country.equals("")) output.writeString(4, country);
        if (!province.equals("")) output.writeString(5, province);
        if (!city.equals("")) output.writeString(6, city);
        if (!avatarUrl.equals("")) output.writeString(7, avatarUrl);
        super.writeTo(output);
    }

    @Override
    public FriendInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    userId = input.readString();
                    break;
                case 18:
                    nickName = input.readString();
                    break;
                // Tag 24 is field 3 as a varint. The string fields use the length-delimited tags
                // 10, 18, 34, 42, 50 and 58, which are the field number times 8 plus 2.
                case 24:
                    sex = input.readInt32();
                    break;
                case 34:
                    country = input.readString();
                    break;
                case 42:
                    province = input.readString();
                    break;
                case 50:
                    city = input.readString();
                    break;
                case 58:
                    avatarUrl = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
