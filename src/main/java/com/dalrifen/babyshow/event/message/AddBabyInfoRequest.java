/*
 * Protocol-buffer message for the add-baby-info call, built on the nano runtime. clear resets
 * every field to its default. computeSerializedSize and writeTo emit only the fields that differ
 * from those defaults, and mergeFrom reads the fields back by tag. header is a nested
 * RequestHeader message; the other five fields are scalars under field numbers 2 to 6.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/** Request of the AddBabyInfo call; babyId is the album of the baby. */
public final class AddBabyInfoRequest extends MessageNano {
    public RequestHeader header;
    public String babyId;
    public String name;
    public byte[] avatar;
    public String birthday;
    public int gender;

    /**
     * Starts from cleared defaults, so the strings and the byte array are non-null and only header
     * starts null.
     */
    public AddBabyInfoRequest() {
        clear();
    }

    public AddBabyInfoRequest clear() {
        header = null;
        babyId = "";
        name = "";
        avatar = WireFormatNano.EMPTY_BYTES;
        birthday = "";
        gender = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Must test the same fields under the same conditions as writeTo, or the bytes written
        // would not match the size reported. The string fields must be non-null here, since equals
        // is called on them.
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (!babyId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, babyId);
        if (!name.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, name);
        // Arrays.equals compares content, so any zero-length avatar is left out, not only the
        // shared empty array.
        if (!Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) len += CodedOutputByteBufferNano.computeBytesSize(4, avatar);
        if (!birthday.equals("")) len += CodedOutputByteBufferNano.computeStringSize(5, birthday);
        // For example, gender 2 costs one tag byte for field 6 plus one varint byte.
        if (gender != 0) len += CodedOutputByteBufferNano.computeInt32Size(6, gender);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        if (!babyId.equals("")) output.writeString(2, babyId);
        if (!name.equals("")) output.writeString(3, name);
        if (!Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, avatar);
        if (!birthday.equals("")) output.writeString(5, birthday);
        if (gender != 0) output.writeInt32(6, gender);
        // Written after the known fields and adds the base class's share.
        super.writeTo(output);
    }

    @Override
    public AddBabyInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Loops until readTag returns 0 at the end of input. Each tag is the field number times 8
        // plus the wire type: 10 is field 1 length-delimited, and 48 is field 6 as a varint.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing header is merged into rather than replaced; the scalar fields
                    // below simply keep the last value read.
                    if (header == null) header = new RequestHeader();
                    input.readMessage(header);
                    break;
                case 18:
                    babyId = input.readString();
                    break;
                case 26:
                    name = input.readString();
                    break;
                case 34:
                    avatar = input.readBytes();
                    break;
                case 42:
                    birthday = input.readString();
                    break;
                case 48:
                    gender = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped. A false result, as at an end-group tag, ends the
                    // read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
