/*
 * Builds a map from album id to that album's cached member list for a fixed set of albums, moving
 * the current user's membership to the front of each list. It reads only cached members, never
 * refreshes them, and forces a fresh build on every start.
 */
package com.dalrifen.babyshow.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.AccountUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AlbumMembersLoader extends AsyncTaskLoader<HashMap<Long, ArrayList<Member>>> {
    /**
     * A private list filled from the constructor argument, so adding or removing albums in the
     * caller's list later does not change what gets loaded.
     */
    private List<Album> albums = new ArrayList();
    private User currentUser;

    public AlbumMembersLoader(Context context, List<Album> albums) {
        super(context);
        // The current user is read once at construction, and every later load compares members
        // against that user.
        this.currentUser = AccountUtils.getCurrentUser(context);
        this.albums.clear();
        this.albums.addAll(albums);
    }

    @Override
    public HashMap<Long, ArrayList<Member>> loadInBackground() {
        return loadAlbumMembers();
    }

    public HashMap<Long, ArrayList<Member>> loadAlbumMembers() {
        HashMap<Long, ArrayList<Member>> albumMembers = new HashMap();
        int i;
        if (this.albums != null && this.albums.size() > 0) {
            for (i = 0; i < this.albums.size(); i++) {
                ArrayList<Member> members = (ArrayList) AlbumRepository.getMemberService().listCachedMembers((Album) this.albums.get(i));
                // An album with no cached member list gets no key in the map, so callers must
                // allow for missing ids.
                if (members != null) {
                    // Lists with zero or one member need no reordering but are still put into the
                    // map.
                    if (members.size() > 1) {
                        // Put the current user's membership first
                        for (int j = 0; j < members.size(); j++) {
                            Member m = (Member) members.get(j);
                            if (m != null) {
                                // A member matches when its user id is non-empty and equals the
                                // current user's remote id. The swap exchanges it with index 0, so
                                // with members [A, B, Me] the list becomes [Me, B, A]. Only the
                                // first match moves.
                                if (!(TextUtils.isEmpty(m.getUserId()) || !m.getUserId().equals(this.currentUser.getRemoteId()))) {
                                    Collections.swap(members, 0, j);
                                    break;
                                }
                            }
                        }
                    }
                    // Keyed by local album id, so two albums with the same id leave only the later
                    // list.
                    albumMembers.put(((Album) this.albums.get(i)).getId(), members);
                }
            }
        }
        return albumMembers;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        forceLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
    }
}
