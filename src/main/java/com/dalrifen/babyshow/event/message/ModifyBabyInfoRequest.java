/*
 * Encodes and decodes a request that updates one baby profile: a header, an id, a nickname, an
 * int32 gender, raw avatar bytes, a signature and int32 flags, numbered 1 to 7. Every field at its
 * default (null, an empty string, zero or a zero-length byte array) is left out.
 * computeSerializedSize and writeTo therefore test the same conditions field by field. mergeFrom
 * overwrites scalars, strings and bytes, but merges a repeated header into the existing one.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/** Request of the ModifyBabyInfo call. */
public final class ModifyBabyInfoRequest extends MessageNano {
    public RequestHeader header;
    public String babyId;
    public String nickname;
    public int gender;
    /**
     * Raw bytes carried as length-delimited field 5; empty by default after clear().
     */
    public byte[] avatar;
    public String signature;
    public int flags;

    public ModifyBabyInfoRequest() {
        clear();
    }

    public ModifyBabyInfoRequest clear() {
        header = null;
        babyId = "";
        nickname = "";
        gender = 0;
        // Uses the library's shared empty array so the default checks below hold without
        // allocating.
        avatar = WireFormatNano.EMPTY_BYTES;
        signature = "";
        flags = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (!babyId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, babyId);
        if (!nickname.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, nickname);
        if (gender != 0) len += CodedOutputByteBufferNano.computeInt32Size(4, gender);
        // Arrays.equals compares content, so any zero-length array counts as unset, not only the
        // shared instance.
        if (!Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) len += CodedOutputByteBufferNano.computeBytesSize(5, avatar);
        if (!signature.equals("")) len += CodedOutputByteBufferNano.computeStringSize(6, signature);
        if (flags != 0) len += CodedOutputByteBufferNano.computeInt32Size(7, flags);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        if (!babyId.equals("")) output.writeString(2, babyId);
        if (!nickname.equals("")) output.writeString(3, nickname);
        if (gender != 0) output.writeInt32(4, gender);
        // Writes the tag, the varint length and then the bytes as they are.
        if (!Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, avatar);
        if (!signature.equals("")) output.writeString(6, signature);
        if (flags != 0) output.writeInt32(7, flags);
        super.writeTo(output);
    }

    @Override
    public ModifyBabyInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    babyId = input.readString();
                    break;
                case 26:
                    nickname = input.readString();
                    break;
                // Tags follow field << 3 | wire type: 32 is field 4 as a varint, 42 field 5 as
                // bytes, 50 field 6 as a string, 56 field 7 as a varint.
                case 32:
                    gender = input.readInt32();
                    break;
                case 42:
                    // Replaces the avatar rather than appending when field 5 appears twice.
                    avatar = input.readBytes();
                    break;
                case 50:
                    signature = input.readString();
                    break;
                case 56:
                    flags = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
