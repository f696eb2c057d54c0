/*
 * Encodes and decodes a request of a header, a nested user-info message, raw avatar bytes and an
 * int32 flags value, fields 1 to 4. Defaults are left out when writing, and the size pass and the
 * write pass apply identical checks. Decoding merges nested messages and overwrites the bytes and
 * flags.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/** Request of the ModifyUserInfo call; flags 1 standard, 2 elder edition. */
public final class ModifyUserInfoRequest extends MessageNano {
    public RequestHeader header;
    public FriendInfo userInfo;
    /**
     * Field 3; a zero-length array means no avatar and is not encoded.
     */
    public byte[] avatar;
    public int flags;

    public ModifyUserInfoRequest() {
        clear();
    }

    public ModifyUserInfoRequest clear() {
        header = null;
        userInfo = null;
        // The shared empty array lets the content check below treat a fresh instance as unset.
        avatar = WireFormatNano.EMPTY_BYTES;
        flags = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (userInfo != null) len += CodedOutputByteBufferNano.computeMessageSize(2, userInfo);
        // Length-delimited: a tag byte, a varint length and then the bytes; e.g. a 200-byte avatar
        // costs 1 + 2 + 200 = 203 bytes.
        if (!Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) len += CodedOutputByteBufferNano.computeBytesSize(3, avatar);
        if (flags != 0) len += CodedOutputByteBufferNano.computeInt32Size(4, flags);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        if (userInfo != null) output.writeMessage(2, userInfo);
        if (!Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, avatar);
        // Flags are written last to keep field-number order; decoding accepts any order.
        if (flags != 0) output.writeInt32(4, flags);
        super.writeTo(output);
    }

    @Override
    public ModifyUserInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // A FriendInfo holds the user info and is filled by merging.
                    if (userInfo == null) userInfo = new FriendInfo();
                    input.readMessage(userInfo);
                    break;
                case 26:
                    avatar = input.readBytes();
                    break;
                case 32:
                    // Tag 32 is field 4 as a varint.
                    flags = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
