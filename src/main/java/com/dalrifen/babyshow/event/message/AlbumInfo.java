/*
 * Holds album details as a protobuf nano message of 17 fields, numbered 1 to 17 in the order that
 * sizing and writing use rather than declaration order, so orientation is field 10. Strings
 * default to empty, numbers to zero and dimensions to null, and a field still at its default is
 * neither counted nor written. computeSerializedSize and writeTo must skip the same fields,
 * because the written bytes have to match the size computed beforehand. Parsing merges into this
 * instance rather than resetting it.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AlbumInfo extends MessageNano {
    public String title;
    public String description;
    public String cover;
    public String creator;
    public String remoteId;
    public int count;
    public Dimensions dimensions;
    public int width;
    public int height;

    public long timestamp;
    public int flags;

    public int rotation;
    public int quality;

    public String extra;

    public int tag;
    public int status;

    public int orientation;

    /**
     * Resets every field to its default and drops the cached size so the next size request counts
     * afresh; the constructor relies on it to give the strings non-null values.
     */
    public AlbumInfo clear(){
        title = "";
        description = "";
        cover = "";
        creator = "";
        remoteId = "";
        count = 0;
        dimensions = null;
        width = 0;
        height = 0;
        orientation = 0;
        timestamp = 0;

        flags = 0;
        rotation = 0;
        quality = 0;
        extra = "";

        tag = 0;
        status = 0;
        cachedSize = -1;
        return this;
    }

    public AlbumInfo(){
        clear();
    }

    @Override
    protected int computeSerializedSize(){
        int i = super.computeSerializedSize();

        // String fields must stay non-null, because equals is called on each one; an empty string
        // counts as absent.
        if(!title.equals("")){
            i += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if(!description.equals("")){
            i += CodedOutputByteBufferNano.computeStringSize(2, description);
        }
        if(!cover.equals("")){
            i += CodedOutputByteBufferNano.computeStringSize(3, cover);
        }
        if(!creator.equals("")){
            i += CodedOutputByteBufferNano.computeStringSize(4, creator);
        }
        if(!remoteId.equals("")){
            i += CodedOutputByteBufferNano.computeStringSize(5, remoteId);
        }
        if(count != 0){
            // computeInt32Size counts the tag plus the value's varint, so count 300 adds one tag
            // byte and two value bytes, and a negative count takes ten value bytes.
            i += CodedOutputByteBufferNano.computeInt32Size(6, count);
        }
        if(dimensions != null){
            // An embedded message adds its own size plus a length prefix, so a non-null Dimensions
            // is written even when all its fields are zero.
            i += CodedOutputByteBufferNano.computeMessageSize(7, dimensions);
        }
        if(width != 0){
            i += CodedOutputByteBufferNano.computeInt32Size(8, width);
        }
        if(height != 0){
            i += CodedOutputByteBufferNano.computeInt32Size(9, height);
        }
        if(orientation != 0){
            i += CodedOutputByteBufferNano.computeInt32Size(10, orientation);
        }
        if(timestamp != 0){
            i += CodedOutputByteBufferNano.computeInt64Size(11, timestamp);
        }
        if (flags != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(12, flags);
        }

        if (rotation != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(13, rotation);
        }
        if (quality != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(14, quality);
        }

        if (!extra.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(15, extra);
        }

        if(tag != 0){
            // Fields 16 and 17 need a two-byte tag, since their tags, 128 and 136, pass the
            // one-byte varint limit of 127.
            i += CodedOutputByteBufferNano.computeInt32Size(16, tag);
        }

        if(status != 0){
            i += CodedOutputByteBufferNano.computeInt32Size(17, status);
        }

        return i;
    }

    /**
     * Delegates to parseFrom, which reads into this object without clearing it, so fields absent
     * from the input keep their current values; a reused instance needs clear first for a fresh
     * parse.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in field-number order, behind the same default checks as
        // computeSerializedSize.
        if(!title.equals("")){
            output.writeString(1, title);
        }
        if(!description.equals("")){
            output.writeString(2, description);
        }
        if(!cover.equals("")){
            output.writeString(3, cover);
        }
        if(!creator.equals("")){
            output.writeString(4, creator);
        }
        if(!remoteId.equals("")){
            output.writeString(5, remoteId);
        }
        if(count != 0){
            output.writeInt32(6, count);
        }
        if(dimensions != null){
            output.writeMessage(7, dimensions);
        }
        if(width != 0){
            output.writeInt32(8, width);
        }
        if(height != 0){
            output.writeInt32(9, height);
        }
        if(orientation != 0){
            output.writeInt32(10, orientation);
        }
        if(timestamp != 0){
            output.writeInt64(11, timestamp);
        }
        if (flags != 0) {
            output.writeInt32(12, flags);
        }
        if (rotation != 0) {
            output.writeInt32(13, rotation);
        }
        if (quality != 0) {
            output.writeInt32(14, quality);
        }

        if (!extra.equals("")) {
            output.writeString(15, extra);
        }

        if(tag != 0){
            output.writeInt32(16, tag);
        }
        if(status != 0){
            output.writeInt32(17, status);
        }

        super.writeTo(output);
    }

    /**
     * Reads tags until the input ends. Each tag is the field number shifted left by three, ORed
     * with the wire type: 0 for varints, 2 for strings and messages.
     */
    public AlbumInfo parseFrom(CodedInputByteBufferNano input) throws IOException {

        while(true) {

            int fieldTag = input.readTag();
            switch (fieldTag) {

                // readTag gives 0 at the end of the input, or at the limit of an embedded message,
                // and that ends parsing.
                case 0:
                    return this;
                // Field 1 with wire type 2 gives 1 << 3 | 2 = 10; field 5 gives 42 the same way.
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.description = input.readString();
                    break;
                case 26:
                    this.cover = input.readString();
                    break;
                case 34:
                    this.creator = input.readString();
                    break;
                case 42:
                    this.remoteId = input.readString();
                    break;
                // Field 6 as a varint gives 6 << 3 = 48.
                case 48:
                    this.count = input.readInt32();
                    break;
                case 58:
                    // A repeated field 7 merges into the same Dimensions object instead of
                    // replacing it.
                    if(this.dimensions == null) {
                        this.dimensions = new Dimensions();
                    }

                    input.readMessage(this.dimensions);
                    break;
                case 64:
                    this.width = input.readInt32();
                    break;
                case 72:
                    this.height = input.readInt32();
                    break;
                case 80:
                    this.orientation = input.readInt32();
                    break;
                case 88:
                    this.timestamp = input.readInt64();
                    break;
                case 96:
                    this.flags = input.readInt32();
                    break;
                case 104:
                    this.rotation = input.readInt32();
                    break;
                case 112:
                    this.quality = input.readInt32();
                    break;
                case 122:
                    this.extra = input.readString();
                    break;
                // Field 16 gives 16 << 3 = 128.
                case 128:
                    this.tag = input.readInt32();
                    break;
                case 136:
                    this.status = input.readInt32();
                    break;
                default:
                    // stop at an end-group or unreadable field, else skip it
                    if(!WireFormatNano.parseUnknownField(input, fieldTag)) {
                        return this;
                    }
            }
        }
    }


}
