/*
 * Holds a reply made of an int32 result code and two repeated nested lists, and converts it to and
 * from the protobuf wire format. clear() resets every field to its default and marks the cached
 * size as stale. computeSerializedSize and writeTo test the same fields under the same conditions,
 * because a parent that embeds this message uses the computed size as its length prefix. mergeFrom
 * reads tags until input ends and appends each run of list entries to what is already stored.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of GetAlbumSocialInfo: the comments and the views and likes of an album. */
public final class GetAlbumSocialInfoResponse extends MessageNano {
    /**
     * Written only when non-zero, so a zero code and an absent one read back the same.
     */
    public int resultCode;
    /**
     * Never null after clear(); null slots are skipped both when sizing and when writing.
     */
    public BatchItemResult[] comments;
    public ViewHistory[] histories;

    public GetAlbumSocialInfoResponse() {
        clear();
    }

    public GetAlbumSocialInfoResponse clear() {
        resultCode = 0;
        comments = BatchItemResult.EMPTY_ARRAY;
        histories = ViewHistory.EMPTY_ARRAY;
        // -1 forces the next size request to recompute instead of reusing a stale total.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (resultCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        // Each non-null element adds its own tag, length prefix and body; a null array adds
        // nothing.
        if (comments != null) for (MessageNano e : comments) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(2, e);
        if (histories != null) for (MessageNano e : histories) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(3, e);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (resultCode != 0) output.writeInt32(1, resultCode);
        if (comments != null) for (BatchItemResult e : comments) if (e != null) output.writeMessage(2, e);
        if (histories != null) for (ViewHistory e : histories) if (e != null) output.writeMessage(3, e);
        super.writeTo(output);
    }

    @Override
    public GetAlbumSocialInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), a varint.
                case 8:
                    resultCode = input.readInt32();
                    break;
                case 18: {
                    // n counts the consecutive tag-18 entries, including the one whose tag was
                    // just read, so the array grows once per run; e.g. 2 stored comments and a run
                    // of 3 give a new length of 5.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = comments == null ? 0 : comments.length;
                    BatchItemResult[] a = new BatchItemResult[i + n];
                    if (i != 0) System.arraycopy(comments, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new BatchItemResult();
                        input.readMessage(a[i]);
                        // Consumes the repeated tag before the next element; after the last
                        // element the outer loop reads the following tag itself.
                        if (i < a.length - 1) input.readTag();
                    }
                    comments = a;
                    break;
                }
                case 26: {
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = histories == null ? 0 : histories.length;
                    ViewHistory[] a = new ViewHistory[i + n];
                    if (i != 0) System.arraycopy(histories, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new ViewHistory();
                        input.readMessage(a[i]);
                        if (i < a.length - 1) input.readTag();
                    }
                    histories = a;
                    break;
                }
                default:
                    // Skips fields this class does not know; returns when the library reports a
                    // tag that closes the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
