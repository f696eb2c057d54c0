/*
 * Carries an int32 result and a list of FriendInfo entries as protobuf fields 1 and 2. The size
 * and write methods skip a zero result and null entries. mergeFrom overwrites resultCode when it
 * is present and appends each run of tag-18 entries to friends, so entries that arrive in several
 * runs still end up in one array.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of GetWeChatInfoList: the users who share an album with the caller. */
public final class FriendListResponse extends MessageNano {
    public int resultCode;
    public FriendInfo[] friends;

    public FriendListResponse() {
        clear();
    }

    public FriendListResponse clear() {
        resultCode = 0;
        // Empty rather than null, so callers can iterate friends without a null check after
        // construction or parsing.
        friends = FriendInfo.EMPTY_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (resultCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        if (friends != null) for (MessageNano e : friends) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(2, e);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (resultCode != 0) output.writeInt32(1, resultCode);
        if (friends != null) for (FriendInfo e : friends) if (e != null) output.writeMessage(2, e);
        super.writeTo(output);
    }

    @Override
    public FriendListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    resultCode = input.readInt32();
                    break;
                case 18: {
                    // The number of tag-18 entries in the current run, found by looking ahead. The
                    // array grows by exactly that much.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = friends == null ? 0 : friends.length;
                    FriendInfo[] a = new FriendInfo[i + n];
                    if (i != 0) System.arraycopy(friends, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new FriendInfo();
                        input.readMessage(a[i]);
                        // Moves past the next entry's tag so that readMessage starts at its length
                        // prefix.
                        if (i < a.length - 1) input.readTag();
                    }
                    friends = a;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
