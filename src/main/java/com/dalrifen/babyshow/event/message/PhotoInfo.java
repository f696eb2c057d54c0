/*
 * Describes one photo through 26 fields, covering text identifiers, sizes, times, coordinates,
 * creator details, image URLs, dimensions and state. Each field maps to protobuf field 1 to 26 in
 * declaration order. The size, write and merge methods walk the fields in that same order with one
 * skip rule: a string is left out when empty, an int when zero and a double when its bit pattern
 * is zero. mergeFrom sets each field from its tag and leaves any field it does not see at the
 * value clear() gave it.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A photo of an album; dates are seconds. */
public final class PhotoInfo extends MessageNano {
    /**
     * Shared empty array for repeated PhotoInfo fields, so an empty list needs no new allocation.
     */
    public static final PhotoInfo[] EMPTY_ARRAY = new PhotoInfo[0];

    /**
     * photoId is field 1 with tag 10, and the field numbers follow the order in which these fields
     * are declared.
     */
    public String photoId;
    public String albumRemoteId;
    public String md5;
    public int size;
    /**
     * These times are held as int, so each is limited to the signed 32-bit range, at most
     * 2147483647.
     */
    public int dateAdded;
    public int dateModified;
    public int dateTaken;
    public int createdDate;
    /**
     * Doubles go out as fixed 8-byte values under wire type 1, so a coordinate that is written
     * always costs 9 bytes whatever its value.
     */
    public double latitude;
    public double longitude;
    public String place;
    public String creator;
    public String creatorAvatar;
    public String creatorNickName;
    public String thumbUrl;
    public String sampleUrl;
    public String originUrl;
    public int orientation;
    public int width;
    public int height;
    public String description;
    public String babyId;
    public int uploadTime;
    public int syncTime;
    public int state;
    public int index;

    public PhotoInfo() {
        clear();
    }

    public PhotoInfo clear() {
        photoId = "";
        albumRemoteId = "";
        md5 = "";
        size = 0;
        dateAdded = 0;
        dateModified = 0;
        dateTaken = 0;
        createdDate = 0;
        latitude = 0;
        longitude = 0;
        place = "";
        creator = "";
        creatorAvatar = "";
        creatorNickName = "";
        thumbUrl = "";
        sampleUrl = "";
        originUrl = "";
        orientation = 0;
        width = 0;
        height = 0;
        description = "";
        babyId = "";
        uploadTime = 0;
        syncTime = 0;
        state = 0;
        index = 0;
        // Marks the cached size as stale; otherwise getSerializedSize would keep returning the
        // size of the fields as they were before clearing.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        // Every line here must match the corresponding line in writeTo. If one counts a field that
        // the other skips, the length prefix written for a nested PhotoInfo disagrees with its
        // bytes and the reader misparses what follows.
        if (!photoId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(1, photoId);
        if (!albumRemoteId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, albumRemoteId);
        if (!md5.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, md5);
        if (size != 0) len += CodedOutputByteBufferNano.computeInt32Size(4, size);
        if (dateAdded != 0) len += CodedOutputByteBufferNano.computeInt32Size(5, dateAdded);
        if (dateModified != 0) len += CodedOutputByteBufferNano.computeInt32Size(6, dateModified);
        if (dateTaken != 0) len += CodedOutputByteBufferNano.computeInt32Size(7, dateTaken);
        if (createdDate != 0) len += CodedOutputByteBufferNano.computeInt32Size(8, createdDate);
        // Comparing raw bits instead of testing == 0.0 means that -0.0, whose bits are non-zero,
        // is still sent and only +0.0 is dropped; NaN is sent as well.
        if (Double.doubleToLongBits(latitude) != 0) len += CodedOutputByteBufferNano.computeDoubleSize(9, latitude);
        if (Double.doubleToLongBits(longitude) != 0) len += CodedOutputByteBufferNano.computeDoubleSize(10, longitude);
        if (!place.equals("")) len += CodedOutputByteBufferNano.computeStringSize(11, place);
        if (!creator.equals("")) len += CodedOutputByteBufferNano.computeStringSize(12, creator);
        if (!creatorAvatar.equals("")) len += CodedOutputByteBufferNano.computeStringSize(13, creatorAvatar);
        if (!creatorNickName.equals("")) len += CodedOutputByteBufferNano.computeStringSize(14, creatorNickName);
        if (!thumbUrl.equals("")) len += CodedOutputByteBufferNano.computeStringSize(15, thumbUrl);
        // Field 16 and above need a two-byte tag, since 16 << 3 | 2 = 130 no longer fits in one
        // 7-bit varint byte.
        if (!sampleUrl.equals("")) len += CodedOutputByteBufferNano.computeStringSize(16, sampleUrl);
        if (!originUrl.equals("")) len += CodedOutputByteBufferNano.computeStringSize(17, originUrl);
        if (orientation != 0) len += CodedOutputByteBufferNano.computeInt32Size(18, orientation);
        if (width != 0) len += CodedOutputByteBufferNano.computeInt32Size(19, width);
        if (height != 0) len += CodedOutputByteBufferNano.computeInt32Size(20, height);
        if (!description.equals("")) len += CodedOutputByteBufferNano.computeStringSize(21, description);
        if (!babyId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(22, babyId);
        if (uploadTime != 0) len += CodedOutputByteBufferNano.computeInt32Size(23, uploadTime);
        if (syncTime != 0) len += CodedOutputByteBufferNano.computeInt32Size(24, syncTime);
        if (state != 0) len += CodedOutputByteBufferNano.computeInt32Size(25, state);
        if (index != 0) len += CodedOutputByteBufferNano.computeInt32Size(26, index);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field number, although mergeFrom accepts them in any order.
        if (!photoId.equals("")) output.writeString(1, photoId);
        if (!albumRemoteId.equals("")) output.writeString(2, albumRemoteId);
        if (!md5.equals("")) output.writeString(3, md5);
        if (size != 0) output.writeInt32(4, size);
        if (dateAdded != 0) output.writeInt32(5, dateAdded);
        if (dateModified != 0) output.writeInt32(6, dateModified);
        if (dateTaken != 0) output.writeInt32(7, dateTaken);
        if (createdDate != 0) output.writeInt32(8, createdDate);
        // The double is written as 8 bytes after the one-byte tag 73.
        if (Double.doubleToLongBits(latitude) != 0) output.writeDouble(9, latitude);
        if (Double.doubleToLongBits(longitude) != 0) output.writeDouble(10, longitude);
        if (!place.equals("")) output.writeString(11, place);
        if (!creator.equals("")) output.writeString(12, creator);
        if (!creatorAvatar.equals("")) output.writeString(13, creatorAvatar);
        if (!creatorNickName.equals("")) output.writeString(14, creatorNickName);
        if (!thumbUrl.equals("")) output.writeString(15, thumbUrl);
        if (!sampleUrl.equals("")) output.writeString(16, sampleUrl);
        if (!originUrl.equals("")) output.writeString(17, originUrl);
        if (orientation != 0) output.writeInt32(18, orientation);
        if (width != 0) output.writeInt32(19, width);
        if (height != 0) output.writeInt32(20, height);
        if (!description.equals("")) output.writeString(21, description);
        if (!babyId.equals("")) output.writeString(22, babyId);
        if (uploadTime != 0) output.writeInt32(23, uploadTime);
        if (syncTime != 0) output.writeInt32(24, syncTime);
        if (state != 0) output.writeInt32(25, state);
        // index is written last, as field 26, and its tag 208 also takes two bytes.
        if (index != 0) output.writeInt32(26, index);
        super.writeTo(output);
    }

    @Override
    public PhotoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the buffer, which ends the loop through case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // When a tag repeats, the later value overwrites the earlier one, so the last
                    // value read wins.
                    photoId = input.readString();
                    break;
                case 18:
                    albumRemoteId = input.readString();
                    break;
                case 26:
                    md5 = input.readString();
                    break;
                case 32:
                    size = input.readInt32();
                    break;
                case 40:
                    dateAdded = input.readInt32();
                    break;
                case 48:
                    dateModified = input.readInt32();
                    break;
                case 56:
                    dateTaken = input.readInt32();
                    break;
                case 64:
                    createdDate = input.readInt32();
                    break;
                // 73 = 9 << 3 | 1, which is field 9 with wire type 1, the fixed 64-bit form used
                // by doubles; 81 is the same form for field 10.
                case 73:
                    latitude = input.readDouble();
                    break;
                case 81:
                    longitude = input.readDouble();
                    break;
                case 90:
                    place = input.readString();
                    break;
                case 98:
                    creator = input.readString();
                    break;
                case 106:
                    creatorAvatar = input.readString();
                    break;
                case 114:
                    creatorNickName = input.readString();
                    break;
                case 122:
                    thumbUrl = input.readString();
                    break;
                // 130 = 16 << 3 | 2; from field 16 on, the tags are the two-byte ones counted in
                // the size method.
                case 130:
                    sampleUrl = input.readString();
                    break;
                case 138:
                    originUrl = input.readString();
                    break;
                // A varint field uses wire type 0, so its tag is just the field number times 8: 18
                // × 8 = 144.
                case 144:
                    orientation = input.readInt32();
                    break;
                case 152:
                    width = input.readInt32();
                    break;
                case 160:
                    height = input.readInt32();
                    break;
                case 170:
                    description = input.readString();
                    break;
                case 178:
                    babyId = input.readString();
                    break;
                case 184:
                    uploadTime = input.readInt32();
                    break;
                case 192:
                    syncTime = input.readInt32();
                    break;
                case 200:
                    state = input.readInt32();
                    break;
                case 208:
                    index = input.readInt32();
                    break;
                default:
                    // parseUnknownField skips a tag that no case matches, and it stops parsing
                    // only when it returns false on an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
