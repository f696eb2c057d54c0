/*
 * Stand-in for the album server: the API that api/ApiFactory and upgrade/UpgradeChecker call, and
 * the photo and avatar URLs it hands out. It is not the real service. It keeps users, albums,
 * members, photos, comments, likes, views, baby profiles and notifications in memory, listens on
 * 127.0.0.1 and a free port, takes POST /<Method> with an event.message request RC4'd by
 * util.Rc4Cipher and answers the same way (no gzip); files are plain GET.
 *
 * From a test: String url = AlbumServer.start(); System.setProperty(AlbumServer.PROPERTY, url);
 * reset() forgets all state, stop() ends it. From the command line, main prints the base URL and
 * keeps running.
 */
package com.dalrifen.babyshow.standin;

import com.dalrifen.babyshow.event.message.*;
import com.dalrifen.babyshow.util.Rc4Cipher;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.ToIntFunction;

public final class AlbumServer {
    /** The system property that points the app at a server (ApiFactory, UpgradeChecker, ShareUrlBuilder). */
    public static final String PROPERTY = "babyshow.server";

    /** Result codes: 1 is the one the client turns into 300000 (sign in again). */
    static final int OK = 0, RELOGIN = 1, REFUSED = 2;
    static final int PACKET = 64 * 1024;

    private static final Object LOCK = new Object();
    private static HttpServer http;
    private static String base;
    private static State s = new State();

    public static synchronized String start() throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", AlbumServer::handle);
            http.start();
            base = "http://127.0.0.1:" + http.getAddress().getPort();
        }
        return base;
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void reset() {
        synchronized (LOCK) {
            s = new State();
        }
    }

    /** The version CheckSoftUpdate offers to clients below versionCode; type 1 optional, 2 forced. */
    public static void setNewestVersion(int versionCode, int type, String title, String message, String downloadUrl) {
        synchronized (LOCK) {
            s.newestVersion = versionCode;
            s.newest = new CheckUpdateResponse();
            s.newest.type = type;
            s.newest.title = title;
            s.newest.message = message;
            s.newest.downloadUrl = downloadUrl;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start());
    }

    static final class User {
        String id, deviceId, authKey = "", nickName, avatarUrl = "";
        final List<NotificationPayload> inbox = new ArrayList<>();
        PopNotifyInfo pop;
    }

    static final class Album {
        String id, creator, title, description, coverUrl;
        int createdDate, writeTime, newAddTime;
        final Set<String> members = new LinkedHashSet<>();
        final List<PhotoInfo> photos = new ArrayList<>();
        /** Photos added by others that a member has not been told of by GetAlbumAllInfoList. */
        final Map<String, Integer> unseen = new HashMap<>();
        /** Photos a member added that SendAlbumUpdate has not announced yet. */
        final Map<String, Integer> unannounced = new HashMap<>();
        final List<BatchItemResult> comments = new ArrayList<>();
        final Map<String, ViewHistory> views = new LinkedHashMap<>();
        BabyInfoResponse baby;
    }

    /** A photo being put: the declared record, its bytes and which of them have come. */
    static final class Upload {
        final PhotoInfo info;
        final byte[] data;
        final BitSet got = new BitSet();
        PhotoInfo photo;

        Upload(PhotoInfo info) {
            this.info = info;
            this.data = new byte[info.size];
        }
    }

    static final class State {
        final Map<String, User> users = new HashMap<>(), byDevice = new HashMap<>();
        final Map<String, Album> albums = new LinkedHashMap<>();
        final Map<String, Upload> uploads = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        int next, newestVersion;
        CheckUpdateResponse newest;
    }

    private static void handle(HttpExchange x) throws IOException {
        byte[] out = null;
        int status = 200;
        try {
            String path = x.getRequestURI().getPath();
            synchronized (LOCK) {
                if ("GET".equals(x.getRequestMethod())) {
                    out = s.files.get(path);
                } else {
                    MessageNano r = call(path.substring(1), Rc4Cipher.rc4Core(x.getRequestBody().readAllBytes()));
                    out = r == null ? null : Rc4Cipher.rc4Core(MessageNano.toByteArray(r));
                }
            }
            if (out == null) {
                status = 404;
            }
        } catch (IOException e) {
            status = 400;
            out = null;
        }
        x.getResponseHeaders().set("Content-Type", "application/octet-stream");
        x.sendResponseHeaders(status, out == null ? -1 : out.length);
        if (out != null) {
            try (OutputStream o = x.getResponseBody()) {
                o.write(out);
            }
        }
        x.close();
    }

    private static <T extends MessageNano> T read(T m, byte[] body) throws IOException {
        return MessageNano.mergeFrom(m, body);
    }

    /** RELOGIN unless the header names a user with that auth key; else the call's own code. */
    private static int run(RequestHeader h, ToIntFunction<User> call) {
        User u = h == null ? null : s.users.get(h.userId);
        if (u == null || u.authKey.isEmpty() || !u.authKey.equals(h.authKey)) {
            return RELOGIN;
        }
        return call.applyAsInt(u);
    }

    private static MessageNano call(String method, byte[] b) throws IOException {
        switch (method) {
            case "AuthCode": {
                AuthCodeRequest q = read(new AuthCodeRequest(), b);
                AuthCodeResponse r = new AuthCodeResponse();
                r.resultCode = authCode(q.deviceId, q.pushToken, r);
                return r;
            }
            case "CheckSoftUpdate": {
                CheckUpdateRequest q = read(new CheckUpdateRequest(), b);
                return s.newest != null && s.newestVersion > q.versionCode ? s.newest : new CheckUpdateResponse();
            }
            case "ReportStat": {
                read(new ReportStatRequest(), b);
                return new ReportResponse();
            }
            case "GetAlbumUpdateInfoV2": {
                GetAlbumUpdateInfoV2Request q = read(new GetAlbumUpdateInfoV2Request(), b);
                AlbumUpdateResponse r = new AlbumUpdateResponse();
                User u = s.users.get(q.userId);
                if (u == null) {
                    r.resultCode = RELOGIN;
                } else {
                    r.info = u.pop;
                    u.pop = null;
                }
                return r;
            }
            case "CreateAlbum": {
                CreateAlbumRequest q = read(new CreateAlbumRequest(), b);
                CreateAlbumResponse r = new CreateAlbumResponse();
                r.resultCode = run(q.header, u -> {
                    if (q.albumInfo == null) return REFUSED;
                    r.albumDetail = detail(createAlbum(u, q.albumInfo), u, false);
                    return OK;
                });
                return r;
            }
            case "ModifyAlbumInfo": {
                ModifyAlbumInfoRequest q = read(new ModifyAlbumInfoRequest(), b);
                ModifyAlbumInfoResponse r = new ModifyAlbumInfoResponse();
                r.resultCode = run(q.header, u -> q.albumInfo == null ? REFUSED : modifyAlbum(u, q.albumInfo));
                return r;
            }
            case "DeleteAlbum": {
                DeleteAlbumRequest q = read(new DeleteAlbumRequest(), b);
                DeleteAlbumResponse r = new DeleteAlbumResponse();
                r.resultCode = run(q.header, u -> deleteAlbum(u, q.albumRemoteId));
                return r;
            }
            case "DeleteFromAlbum": {
                DeleteFromAlbumRequest q = read(new DeleteFromAlbumRequest(), b);
                DeleteFromAlbumResponse r = new DeleteFromAlbumResponse();
                r.resultCode = run(q.header, u -> {
                    Album a = member(u, q.albumRemoteId);
                    if (a == null || a.creator.equals(u.id)) return REFUSED;
                    a.members.remove(u.id);
                    return OK;
                });
                return r;
            }
            case "AddToAlbum": {
                AddToAlbumRequest q = read(new AddToAlbumRequest(), b);
                AddToAlbumResponse r = new AddToAlbumResponse();
                r.resultCode = run(q.header, u -> {
                    Album a = s.albums.get(q.albumRemoteId);
                    if (a == null) return REFUSED;
                    a.members.add(u.id);
                    return OK;
                });
                return r;
            }
            case "AddFriendToAlbum": {
                AddFriendToAlbumRequest q = read(new AddFriendToAlbumRequest(), b);
                AddFriendToAlbumResponse r = new AddFriendToAlbumResponse();
                r.resultCode = run(q.header, u -> addMembers(u, q.albumRemoteId, q.friendIds));
                return r;
            }
            case "DeleteFriendFromAlbum": {
                DeleteFriendFromAlbumRequest q = read(new DeleteFriendFromAlbumRequest(), b);
                DeleteFriendFromAlbumResponse r = new DeleteFriendFromAlbumResponse();
                r.resultCode = run(q.header, u -> removeMembers(u, q.albumRemoteId, q.friendIds));
                return r;
            }
            case "GetAlbumAllInfoList": {
                GetAlbumAllInfoListRequest q = read(new GetAlbumAllInfoListRequest(), b);
                AlbumAllInfoResponse r = new AlbumAllInfoResponse();
                r.resultCode = run(q.header, u -> {
                    List<AlbumDetail> all = new ArrayList<>();
                    for (Album a : s.albums.values()) {
                        if (a.members.contains(u.id)) all.add(detail(a, u, true));
                    }
                    r.albumDetails = all.toArray(new AlbumDetail[0]);
                    r.refreshTime = System.currentTimeMillis();
                    return OK;
                });
                return r;
            }
            case "GetAlbumAllInfo": {
                GetAlbumAllInfoRequest q = read(new GetAlbumAllInfoRequest(), b);
                AlbumQueryResult r = new AlbumQueryResult();
                r.resultCode = run(q.header, u -> {
                    Album a = member(u, q.albumRemoteId);
                    if (a == null) return REFUSED;
                    r.albumDetail = detail(a, u, false);
                    r.lastPhotoTime = a.photos.isEmpty() ? 0 : a.photos.get(a.photos.size() - 1).createdDate;
                    return OK;
                });
                return r;
            }
            case "CheckAlbumUpdate": {
                CheckAlbumUpdateRequest q = read(new CheckAlbumUpdateRequest(), b);
                CheckAlbumUpdateResponse r = new CheckAlbumUpdateResponse();
                r.resultCode = run(q.header, u -> {
                    Album a = member(u, q.albumRemoteId);
                    if (a == null) return REFUSED;
                    List<PhotoInfo> page = new ArrayList<>();
                    for (int i = a.photos.size() - 1; i >= 0 && (q.pageSize <= 0 || page.size() < q.pageSize); i--) {
                        PhotoInfo p = a.photos.get(i);
                        if (q.page <= 0 || p.createdDate < q.page) page.add(photo(p));
                    }
                    r.photos = page.toArray(new PhotoInfo[0]);
                    return OK;
                });
                return r;
            }
            case "GetWeChatInfoList": {
                GetWeChatInfoListRequest q = read(new GetWeChatInfoListRequest(), b);
                FriendListResponse r = new FriendListResponse();
                r.resultCode = run(q.header, u -> {
                    Set<String> ids = new LinkedHashSet<>();
                    for (Album a : s.albums.values()) {
                        if (a.members.contains(u.id)) ids.addAll(a.members);
                    }
                    ids.remove(u.id);
                    List<FriendInfo> friends = new ArrayList<>();
                    for (String id : ids) friends.add(friend(s.users.get(id)));
                    r.friends = friends.toArray(new FriendInfo[0]);
                    return OK;
                });
                return r;
            }
            case "ModifyUserInfo": {
                ModifyUserInfoRequest q = read(new ModifyUserInfoRequest(), b);
                ModifyUserInfoResponse r = new ModifyUserInfoResponse();
                r.resultCode = run(q.header, u -> {
                    if (q.userInfo != null && !q.userInfo.nickName.isEmpty()) u.nickName = q.userInfo.nickName;
                    if (q.avatar.length > 0) u.avatarUrl = file(id("avatar"), q.avatar);
                    r.friendInfo = friend(u);
                    return OK;
                });
                return r;
            }
            case "PutPhotoInit": {
                PutPhotoInitRequest q = read(new PutPhotoInitRequest(), b);
                PutPhotoInitResponse r = new PutPhotoInitResponse();
                r.resultCode = run(q.header, u -> putPhotoInit(u, q.photoInfo, r));
                return r;
            }
            case "PutPhotoPacket": {
                PutPhotoPacketRequest q = read(new PutPhotoPacketRequest(), b);
                PacketResponse r = new PacketResponse();
                r.resultCode = run(q.header, u -> {
                    Upload up = q.photoInfo == null ? null : s.uploads.get(uploadKey(u, q.photoInfo));
                    long end = q.packetIndex + q.data.length;
                    if (up == null || q.packetIndex < 0 || end > up.data.length) return REFUSED;
                    System.arraycopy(q.data, 0, up.data, (int) q.packetIndex, q.data.length);
                    up.got.set((int) q.packetIndex, (int) end);
                    return OK;
                });
                return r;
            }
            case "DeletePhoto": {
                DeletePhotoRequest q = read(new DeletePhotoRequest(), b);
                DeletePhotoResponse r = new DeletePhotoResponse();
                r.resultCode = run(q.header, u -> deletePhotos(u, q.photoInfos));
                return r;
            }
            case "ModifyPhotoInfo": {
                ModifyPhotoInfoRequest q = read(new ModifyPhotoInfoRequest(), b);
                ModifyPhotoInfoResponse r = new ModifyPhotoInfoResponse();
                r.resultCode = run(q.header, u -> {
                    Album a = q.photoInfo == null ? null : member(u, q.photoInfo.albumRemoteId);
                    PhotoInfo p = a == null ? null : a.photos.stream()
                            .filter(x -> x.photoId.equals(q.photoInfo.photoId)).findFirst().orElse(null);
                    if (p == null) return REFUSED;
                    p.description = q.photoInfo.description;
                    p.babyId = q.photoInfo.babyId;
                    r.photoInfo = photo(p);
                    return OK;
                });
                return r;
            }
            case "SendAlbumUpdate": {
                SendAlbumUpdateRequest q = read(new SendAlbumUpdateRequest(), b);
                SendAlbumUpdateResponse r = new SendAlbumUpdateResponse();
                r.code = run(q.header, u -> announce(u, q.albumRemoteId));
                return r;
            }
            case "GetNotifyMessage": {
                GetNotifyMessageRequest q = read(new GetNotifyMessageRequest(), b);
                GetNotifyMessageResponse r = new GetNotifyMessageResponse();
                r.code = run(q.header, u -> {
                    r.notifications = u.inbox.toArray(new NotificationPayload[0]);
                    u.inbox.clear();
                    return OK;
                });
                return r;
            }
            case "AddPhotoComment": {
                AddPhotoCommentRequest q = read(new AddPhotoCommentRequest(), b);
                AddPhotoCommentResponse r = new AddPhotoCommentResponse();
                r.code = run(q.header, u -> addComments(u, q.items, r));
                return r;
            }
            case "DeletePhotoComment": {
                DeletePhotoCommentRequest q = read(new DeletePhotoCommentRequest(), b);
                DeletePhotoCommentResponse r = new DeletePhotoCommentResponse();
                r.code = run(q.header, u -> deleteComments(u, q.items));
                return r;
            }
            case "SetViewStatusV2": {
                SetViewStatusV2Request q = read(new SetViewStatusV2Request(), b);
                SetViewStatusV2Response r = new SetViewStatusV2Response();
                r.code = run(q.header, u -> {
                    Album a = member(u, q.albumRemoteId);
                    if (a == null) return REFUSED;
                    for (FaverRequestItem item : q.items) {
                        ViewHistory v = view(a, u, item.itemId);
                        v.favorite = item.width;
                        v.favoriteTime = now();
                    }
                    return OK;
                });
                return r;
            }
            case "AddViewHistory": {
                AddViewHistoryRequest q = read(new AddViewHistoryRequest(), b);
                AddViewHistoryResponse r = new AddViewHistoryResponse();
                r.code = run(q.header, u -> {
                    Album a = member(u, q.albumRemoteId);
                    if (a == null) return REFUSED;
                    for (String photoId : q.photoIds) view(a, u, photoId).viewTime = now();
                    return OK;
                });
                return r;
            }
            case "GetAlbumSocialInfo": {
                GetAlbumSocialInfoRequest q = read(new GetAlbumSocialInfoRequest(), b);
                GetAlbumSocialInfoResponse r = new GetAlbumSocialInfoResponse();
                r.resultCode = run(q.header, u -> {
                    Album a = member(u, q.albumRemoteId);
                    if (a == null) return REFUSED;
                    r.comments = a.comments.toArray(new BatchItemResult[0]);
                    r.histories = a.views.values().toArray(new ViewHistory[0]);
                    return OK;
                });
                return r;
            }
            case "GetBabyAlbumAllInfo": {
                GetBabyAlbumAllInfoRequest q = read(new GetBabyAlbumAllInfoRequest(), b);
                GetBabyAlbumAllInfoResponse r = new GetBabyAlbumAllInfoResponse();
                r.code = run(q.header, u -> {
                    // The baby album is the first album the user belongs to.
                    for (Album a : s.albums.values()) {
                        if (a.members.contains(u.id)) {
                            r.albumDetail = detail(a, u, false);
                            r.babyInfos = a.baby == null ? BabyInfoResponse.EMPTY_ARRAY : new BabyInfoResponse[] {a.baby};
                            return OK;
                        }
                    }
                    return REFUSED;
                });
                return r;
            }
            case "AddBabyInfo": {
                AddBabyInfoRequest q = read(new AddBabyInfoRequest(), b);
                AddBabyInfoResponse r = new AddBabyInfoResponse();
                r.code = run(q.header, u -> {
                    Album a = member(u, q.babyId);
                    if (a == null) return REFUSED;
                    a.baby = new BabyInfoResponse();
                    // The client keeps a baby's id as a number (BabyInfoDao's babyid column).
                    a.baby.remoteId = String.valueOf(++s.next);
                    r.data = baby(a.baby, q.name, q.birthday, q.gender, q.avatar);
                    return OK;
                });
                return r;
            }
            case "ModifyBabyInfo": {
                ModifyBabyInfoRequest q = read(new ModifyBabyInfoRequest(), b);
                ModifyBabyInfoResponse r = new ModifyBabyInfoResponse();
                r.code = run(q.header, u -> {
                    // ApiRequests.publishComment sends the name as nickname, the birthday as
                    // signature and the sex as flags.
                    Album a = member(u, q.babyId);
                    if (a == null || a.baby == null) return REFUSED;
                    r.data = baby(a.baby, q.nickname, q.signature, q.flags, q.avatar);
                    return OK;
                });
                return r;
            }
            default:
                return null;
        }
    }

    private static int authCode(String deviceId, String wxCode, AuthCodeResponse r) {
        if (deviceId.isEmpty() || wxCode.isEmpty()) return REFUSED;
        User u = s.byDevice.get(deviceId);
        if (u == null) {
            u = new User();
            u.id = id("u");
            u.deviceId = deviceId;
            u.nickName = "User " + u.id;
            s.users.put(u.id, u);
            s.byDevice.put(deviceId, u);
        }
        u.authKey = UUID.nameUUIDFromBytes((deviceId + "|" + wxCode).getBytes(StandardCharsets.UTF_8)).toString();
        r.authKey = u.authKey;
        r.userInfo = friend(u);
        return OK;
    }

    /** The user's album, or null when it does not exist or he is no member of it. */
    private static Album member(User u, String albumId) {
        Album a = s.albums.get(albumId);
        return a != null && a.members.contains(u.id) ? a : null;
    }

    private static Album createAlbum(User u, AlbumInfo in) {
        // AlbumInfo's fields by meaning: title = album id, description = creator, cover = title,
        // creator = description, count = created date, quality = write time, extra = cover URL.
        Album a = new Album();
        a.id = id("a");
        a.creator = u.id;
        a.title = in.cover;
        a.description = in.creator;
        a.coverUrl = in.extra;
        a.createdDate = in.count != 0 ? in.count : now();
        a.writeTime = in.quality != 0 ? in.quality : now();
        a.members.add(u.id);
        s.albums.put(a.id, a);
        return a;
    }

    private static int modifyAlbum(User u, AlbumInfo in) {
        Album a = member(u, in.title);
        if (a == null) return REFUSED;
        a.title = in.cover;
        a.description = in.creator;
        a.coverUrl = in.extra;
        a.writeTime = in.quality != 0 ? in.quality : now();
        return OK;
    }

    private static int deleteAlbum(User u, String albumId) {
        Album a = member(u, albumId);
        if (a == null || !a.creator.equals(u.id)) return REFUSED;
        for (PhotoInfo p : new ArrayList<>(a.photos)) removePhoto(a, p);
        s.albums.remove(a.id);
        return OK;
    }

    private static int addMembers(User u, String albumId, String[] ids) {
        Album a = member(u, albumId);
        if (a == null) return REFUSED;
        for (String id : ids) {
            if (!s.users.containsKey(id)) return REFUSED;
        }
        Collections.addAll(a.members, ids);
        return OK;
    }

    private static int removeMembers(User u, String albumId, String[] ids) {
        Album a = member(u, albumId);
        if (a == null || !a.creator.equals(u.id)) return REFUSED;
        for (String id : ids) {
            if (id.equals(a.creator)) return REFUSED;
        }
        for (String id : ids) a.members.remove(id);
        return OK;
    }

    /** Creator, album title etc. as the user sees them; takeUnseen reports and clears his new-photo count. */
    private static AlbumDetail detail(Album a, User u, boolean takeUnseen) {
        AlbumInfo i = new AlbumInfo();
        i.title = a.id;
        i.description = a.creator;
        i.cover = a.title;
        i.creator = a.description;
        i.count = a.createdDate;
        // Privileges, 0 = allowed: left add photo, top delete photo, right add member, bottom
        // delete member. Members may add photos and members; deleting is the creator's.
        i.dimensions = new Dimensions();
        int owner = a.creator.equals(u.id) ? 0 : 1;
        i.dimensions.top = owner;
        i.dimensions.bottom = owner;
        i.height = a.photos.size();
        if (takeUnseen) {
            Integer n = a.unseen.remove(u.id);
            i.orientation = n == null ? 0 : n;
        }
        i.quality = a.writeTime;
        i.extra = a.coverUrl;
        i.tag = a.newAddTime;
        AlbumDetail d = new AlbumDetail();
        d.info = i;
        List<MemberInfo> members = new ArrayList<>();
        for (String id : a.members) {
            MemberInfo m = new MemberInfo();
            m.user = friend(s.users.get(id));
            members.add(m);
        }
        d.members = members.toArray(new MemberInfo[0]);
        d.photos = new PhotoInfo[a.photos.size()];
        for (int k = 0; k < d.photos.length; k++) d.photos[k] = photo(a.photos.get(k));
        return d;
    }

    private static FriendInfo friend(User u) {
        FriendInfo f = new FriendInfo();
        f.userId = u.id;
        f.nickName = u.nickName;
        f.avatarUrl = u.avatarUrl;
        return f;
    }

    /** A stored photo with its creator's current name and avatar. */
    private static PhotoInfo photo(PhotoInfo p) {
        User c = s.users.get(p.creator);
        if (c != null) {
            p.creatorNickName = c.nickName;
            p.creatorAvatar = c.avatarUrl;
        }
        return p;
    }

    private static String uploadKey(User u, PhotoInfo p) {
        return u.id + "|" + p.albumRemoteId + "|" + p.md5 + "|" + p.size + "|" + p.dateTaken;
    }

    /** Lists the byte ranges still missing; with none, the upload becomes a photo of the album. */
    private static int putPhotoInit(User u, PhotoInfo p, PutPhotoInitResponse r) {
        Album a = p == null ? null : member(u, p.albumRemoteId);
        if (a == null || p.size < 0) return REFUSED;
        Upload up = s.uploads.computeIfAbsent(uploadKey(u, p), k -> new Upload(p));
        List<PacketInfo> missing = new ArrayList<>();
        for (int i = up.got.nextClearBit(0); i < up.data.length; i = up.got.nextClearBit(i)) {
            int set = up.got.nextSetBit(i);
            int end = Math.min(set < 0 ? up.data.length : set, i + PACKET);
            PacketInfo packet = new PacketInfo();
            packet.startPosition = i;
            packet.packetSize = end - i;
            missing.add(packet);
            i = end;
        }
        r.packetPosSizeList = missing.toArray(new PacketInfo[0]);
        if (missing.isEmpty() && up.photo == null) {
            up.photo = addPhoto(a, u, up);
        }
        r.photoInfo = up.photo != null ? photo(up.photo) : up.info;
        return OK;
    }

    private static PhotoInfo addPhoto(Album a, User u, Upload up) {
        PhotoInfo p = up.info;
        int now = now();
        p.photoId = id("p");
        p.albumRemoteId = a.id;
        p.creator = u.id;
        p.createdDate = now;
        p.uploadTime = now;
        p.syncTime = now;
        p.index = 0;
        p.thumbUrl = file("thumb/" + p.photoId, up.data);
        p.sampleUrl = file("sample/" + p.photoId, up.data);
        p.originUrl = file("origin/" + p.photoId, up.data);
        a.photos.add(p);
        a.newAddTime = now;
        for (String m : a.members) {
            if (!m.equals(u.id)) a.unseen.merge(m, 1, Integer::sum);
        }
        a.unannounced.merge(u.id, 1, Integer::sum);
        return p;
    }

    /** The photo if the user may delete it: he made it or he made the album. */
    private static PhotoInfo ownPhoto(User u, String albumId, String photoId) {
        Album a = member(u, albumId);
        if (a == null) return null;
        for (PhotoInfo p : a.photos) {
            if (p.photoId.equals(photoId)) return p.creator.equals(u.id) || a.creator.equals(u.id) ? p : null;
        }
        return null;
    }

    private static int deletePhotos(User u, PhotoInfo[] list) {
        List<PhotoInfo> gone = new ArrayList<>();
        for (PhotoInfo q : list) {
            Album a = member(u, q.albumRemoteId);
            if (a == null) return REFUSED;
            PhotoInfo p = ownPhoto(u, q.albumRemoteId, q.photoId);
            boolean exists = a.photos.stream().anyMatch(x -> x.photoId.equals(q.photoId));
            if (exists && p == null) return REFUSED;
            if (p != null) gone.add(p);
        }
        for (PhotoInfo p : gone) removePhoto(s.albums.get(p.albumRemoteId), p);
        return OK;
    }

    private static void removePhoto(Album a, PhotoInfo p) {
        a.photos.remove(p);
        s.files.keySet().removeIf(f -> f.endsWith("/" + p.photoId));
        s.uploads.values().removeIf(up -> up.photo == p);
    }

    /** Tells the other members of the photos the user added since his last announcement. */
    private static int announce(User u, String albumId) {
        Album a = member(u, albumId);
        if (a == null) return REFUSED;
        Integer n = a.unannounced.remove(u.id);
        if (n == null) return OK;
        PhotoInfo last = null;
        for (PhotoInfo p : a.photos) {
            if (p.creator.equals(u.id)) last = p;
        }
        String text = u.nickName + " added " + n + (n == 1 ? " photo to " : " photos to ") + a.title;
        for (String m : a.members) {
            if (m.equals(u.id)) continue;
            // The app shows date as the text and status as the time in seconds; title is the
            // sender, whose avatar it shows, and image the photo id it opens.
            NotificationPayload np = new NotificationPayload();
            np.type = 3;
            np.title = u.id;
            np.body = text;
            np.url = a.id;
            np.image = last == null ? "" : last.photoId;
            np.date = text;
            np.status = now();
            User member = s.users.get(m);
            member.inbox.add(np);
            PopNotifyInfo pop = new PopNotifyInfo();
            pop.type = last == null ? 2 : 1;
            pop.albumRemoteId = a.id;
            pop.imageUrl = last == null ? "" : last.thumbUrl;
            pop.title = a.title;
            pop.message = text;
            member.pop = pop;
        }
        return OK;
    }

    private static int addComments(User u, BatchItemResult[] items, AddPhotoCommentResponse r) {
        for (BatchItemResult item : items) {
            if (member(u, item.albumRemoteId) == null) return REFUSED;
        }
        r.results = new BatchItemResult[items.length];
        for (int i = 0; i < items.length; i++) {
            BatchItemResult c = items[i];
            c.openId = u.id;
            c.commentRemoteId = ++s.next;
            if (c.timestamp == 0) c.timestamp = now();
            s.albums.get(c.albumRemoteId).comments.add(c);
            r.results[i] = c;
        }
        return OK;
    }

    /** Removes the comments; only their writer or the album's creator may. Unknown ones are gone already. */
    private static int deleteComments(User u, BatchItemResult[] items) {
        List<BatchItemResult> gone = new ArrayList<>();
        for (BatchItemResult item : items) {
            Album a = member(u, item.albumRemoteId);
            if (a == null) return REFUSED;
            for (BatchItemResult c : a.comments) {
                if (c.commentRemoteId != item.commentRemoteId) continue;
                if (!c.openId.equals(u.id) && !a.creator.equals(u.id)) return REFUSED;
                gone.add(c);
            }
        }
        for (BatchItemResult c : gone) s.albums.get(c.albumRemoteId).comments.remove(c);
        return OK;
    }

    private static ViewHistory view(Album a, User u, String photoId) {
        return a.views.computeIfAbsent(u.id + "|" + photoId, k -> {
            ViewHistory v = new ViewHistory();
            v.albumId = a.id;
            v.openId = u.id;
            v.photoId = photoId;
            return v;
        });
    }

    private static BabyInfoResponse baby(BabyInfoResponse b, String name, String birthday, int sex, byte[] avatar) {
        b.name = name;
        b.nickName = name;
        b.birthday = birthday;
        b.status = sex;
        if (avatar.length > 0) b.avatar = file(id("baby"), avatar);
        return b;
    }

    /** Keeps the bytes to be served at the returned URL. */
    private static String file(String name, byte[] data) {
        s.files.put("/files/" + name, data);
        return base + "/files/" + name;
    }

    private static String id(String prefix) {
        return prefix + ++s.next;
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
