/*
 * Holds four int32 edge values, left, top, right and bottom, as fields 1 to 4 of a protobuf nano
 * message, which AlbumInfo embeds as its field 7. A zero value is neither counted nor written, so
 * an all-zero instance serializes to no bytes. Parsing fills this object in place.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Dimensions extends MessageNano {
    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * Zeroes the edges and drops the cached size so that it is counted again.
     */
    public Dimensions clear(){
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
        cachedSize = -1;
        return this;
    }


    public Dimensions() {
        super();
        clear();
    }

    @Override
    protected int computeSerializedSize() {
        int i = super.computeSerializedSize();
        // Each non-zero edge costs a one-byte tag plus its varint, so left 100 adds two bytes and
        // left -1 adds eleven.
        if (this.left != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(1, this.left);
        }
        if (this.top != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(2, this.top);
        }
        if (this.right != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(3, this.right);
        }
        if (this.bottom != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(4, this.bottom);
        }
        return i;
    }

    /**
     * Merges by parsing into this object, so edges missing from the input keep their values.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        if (this.left != 0) {
            output.writeInt32(1, this.left);
        }
        if (this.top != 0) {
            output.writeInt32(2, this.top);
        }
        if (this.right != 0) {
            output.writeInt32(3, this.right);
        }
        if (this.bottom != 0) {
            output.writeInt32(4, this.bottom);
        }
        super.writeTo(output);
    }

    /**
     * Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire type 0, that is field << 3. Reading
     * stops at tag 0 or at a field parseUnknownField cannot skip, and other unknown fields are
     * skipped.
     */
    public Dimensions parseFrom(CodedInputByteBufferNano input) throws IOException {
        int fieldTag;
        while(true) {
            fieldTag = input.readTag();
            switch (fieldTag) {
                case 0:
                    return this;
                case 8:
                    this.left = input.readInt32();
                    break;
                case 16:
                    this.top = input.readInt32();
                    break;
                case 24:
                    this.right = input.readInt32();
                    break;
                case 32:
                    this.bottom = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, fieldTag)) {
                        return this;
                    }
            }
        }
    }
}
