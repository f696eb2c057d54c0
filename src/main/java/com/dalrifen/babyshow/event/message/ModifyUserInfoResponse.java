/*
 * Holds a result code and an optional FriendInfo and converts them to and from the protobuf wire
 * format through MessageNano. computeSerializedSize and writeTo must skip and emit exactly the
 * same fields, because the size one reports frames the bytes the other writes when this message is
 * nested or length-prefixed. mergeFrom reads tags until the input ends.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of ModifyUserInfo: the user as now stored. */
public final class ModifyUserInfoResponse extends MessageNano {
    public int resultCode;
    public FriendInfo friendInfo;

    public ModifyUserInfoResponse() {
        clear();
    }

    public ModifyUserInfoResponse clear() {
        resultCode = 0;
        friendInfo = null;
        // Setting cachedSize to -1 drops any size that getSerializedSize cached, so a cleared
        // message is measured afresh.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (resultCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        if (friendInfo != null) len += CodedOutputByteBufferNano.computeMessageSize(2, friendInfo);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero result code is not written, so a reader gets zero whether or not it was sent.
        if (resultCode != 0) output.writeInt32(1, resultCode);
        if (friendInfo != null) output.writeMessage(2, friendInfo);
        super.writeTo(output);
    }

    @Override
    public ModifyUserInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    resultCode = input.readInt32();
                    break;
                case 18:
                    // A second field-2 record merges into the FriendInfo already read instead of
                    // replacing it.
                    if (friendInfo == null) friendInfo = new FriendInfo();
                    input.readMessage(friendInfo);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
