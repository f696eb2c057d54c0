/*
 * Carries a result code, an optional album detail message and a list of baby entries across the
 * protobuf wire. Decoding loops over tags until input ends; list entries are gathered in runs and
 * appended to what is already stored, so calling mergeFrom twice on one instance concatenates the
 * lists.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of GetBabyAlbumAllInfo: the baby album and its baby profiles. */
public final class GetBabyAlbumAllInfoResponse extends MessageNano {
    public int code;
    public AlbumDetail albumDetail;
    /**
     * Starts as the shared empty array and is never null after clear(); each decoded run replaces
     * it with a new, longer array.
     */
    public BabyInfoResponse[] babyInfos;

    public GetBabyAlbumAllInfoResponse() {
        clear();
    }

    public GetBabyAlbumAllInfoResponse clear() {
        code = 0;
        albumDetail = null;
        babyInfos = BabyInfoResponse.EMPTY_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (code != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, code);
        if (albumDetail != null) len += CodedOutputByteBufferNano.computeMessageSize(2, albumDetail);
        // Each element is framed separately under field 3, so a null slot simply drops out of the
        // output.
        if (babyInfos != null) for (MessageNano e : babyInfos) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(3, e);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (code != 0) output.writeInt32(1, code);
        if (albumDetail != null) output.writeMessage(2, albumDetail);
        if (babyInfos != null) for (BabyInfoResponse e : babyInfos) if (e != null) output.writeMessage(3, e);
        super.writeTo(output);
    }

    @Override
    public GetBabyAlbumAllInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    code = input.readInt32();
                    break;
                case 18:
                    // Repeated field-2 entries merge into one AlbumDetail.
                    if (albumDetail == null) albumDetail = new AlbumDetail();
                    input.readMessage(albumDetail);
                    break;
                case 26: {
                    // n is the length of the run of consecutive tag-26 entries; with none stored
                    // and 4 in a row, one array of 4 is built and filled in a single pass.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = babyInfos == null ? 0 : babyInfos.length;
                    BabyInfoResponse[] a = new BabyInfoResponse[i + n];
                    if (i != 0) System.arraycopy(babyInfos, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new BabyInfoResponse();
                        input.readMessage(a[i]);
                        // Reads the next identical tag so readMessage starts on the element body;
                        // skipped after the last element.
                        if (i < a.length - 1) input.readTag();
                    }
                    babyInfos = a;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
