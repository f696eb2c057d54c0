/*
 * Holds a result code, a key string and an optional nested FriendInfo, with protobuf nano encoding
 * and decoding. writeTo emits fields 1 to 3 in ascending order after the same checks that
 * computeSerializedSize makes. mergeFrom accepts the fields in any order, and a later string or
 * int value replaces an earlier one.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of AuthCode: the user and his auth key. */
public final class AuthCodeResponse extends MessageNano {
    public int resultCode;
    public String authKey;
    public FriendInfo userInfo;

    public AuthCodeResponse() {
        clear();
    }

    public AuthCodeResponse clear() {
        resultCode = 0;
        // Set to "" rather than null because the size and write methods call equals on it.
        authKey = "";
        userInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (resultCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        if (!authKey.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, authKey);
        if (userInfo != null) len += CodedOutputByteBufferNano.computeMessageSize(3, userInfo);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (resultCode != 0) output.writeInt32(1, resultCode);
        if (!authKey.equals("")) output.writeString(2, authKey);
        if (userInfo != null) output.writeMessage(3, userInfo);
        super.writeTo(output);
    }

    @Override
    public AuthCodeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    resultCode = input.readInt32();
                    break;
                case 18:
                    authKey = input.readString();
                    break;
                // Tag 26 is field 3, length-delimited, (3 << 3) | 2; readMessage reads the length
                // prefix and parses exactly that many bytes into userInfo.
                case 26:
                    if (userInfo == null) userInfo = new FriendInfo();
                    input.readMessage(userInfo);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
