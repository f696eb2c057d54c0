/*
 * Holds albums, photos, members and friends process-wide, keyed by their long id, and users keyed
 * by getKey(). Each put either merges the argument into the stored instance and fires onUpdated,
 * or stores a copy and fires onAdded. It then returns the stored instance, which UserCache and
 * AlbumCache keep as their own references. Single and list reads hand out copies. Each collection
 * is guarded by its own monitor, while the listener map, holding at most one listener per entity
 * class, is guarded by the cache object itself.
 */
package com.dalrifen.babyshow.db.cache;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityCache {

	private static volatile EntityCache instance = null;
	// 五种实体的本地缓存
	android.support.v4.util.LongSparseArray albums = new android.support.v4.util.LongSparseArray();
	Map users = new HashMap();
	android.support.v4.util.LongSparseArray photos = new android.support.v4.util.LongSparseArray();
	android.support.v4.util.LongSparseArray members = new android.support.v4.util.LongSparseArray();
	android.support.v4.util.LongSparseArray friends = new android.support.v4.util.LongSparseArray();

	// 缓存变化监听器列表，当EntityCache中的内容有添加、修改、删除时，通知监听器
	public Map listeners = new HashMap(0);

	// 缓存是全局唯一的，因此采用单例模式
	public static EntityCache getInstance() {
		if (instance == null) {
			synchronized (EntityCache.class) {
				if (instance == null) {
					instance = new EntityCache();
				}
			}
		}
		return instance;
	}

	// 下面所有的方法基本可以分为读取缓存记录、更新缓存记录、删除缓存记录三种操作

	public Album getAlbum(long id) {
		// Returns a copy, so edits by the caller never reach the cache; an unknown id gives null.
		synchronized (albums) {
			Album f = (Album) albums.get(id);

			if (f != null)
				f = f.copy();

			return f;
		}
	}

	public Album putAlbum(Album obj) {
		long id = obj.getId();
		CacheListener listener;
		// The listener is read under the map lock but called later while the albums lock is held;
		// it receives the caller's object, not the stored one.
		synchronized (this) {
			listener = (CacheListener) listeners.get(Album.class);
		}

		synchronized (albums) {
			Album t = (Album) albums.get(id);
			// Example: a first putAlbum for id 5 stores a copy and returns it; a second putAlbum
			// for id 5 updates that same object in place and returns it again, so references kept
			// from the first call see the new values.
			if (t != null) {
				t.update(obj);
				if (listener != null)
					listener.onUpdated(obj);
			} else {
				t = obj.copy();
				albums.put(id, t);
				if (listener != null)
					listener.onAdded(obj);
			}

			return t;
		}
	}

	public Friend putFriend(Friend obj) {
		long id = obj.getId();
		CacheListener listener;
		synchronized (this) {
			listener = (CacheListener) listeners.get(Friend.class);
		}

		synchronized (friends) {
			Friend t = (Friend) friends.get(id);
			if (t != null) {
				t.update(obj);
				if (listener != null)
					listener.onUpdated(obj);
			} else {
				t = obj.copy();
				friends.put(id, t);
				if (listener != null)
					listener.onAdded(obj);
			}

			return t;
		}
	}

	public Member putMember(Member obj) {
		long id = obj.getId();
		CacheListener listener;
		synchronized (this) {
			listener = (CacheListener) listeners.get(Member.class);
		}

		synchronized (members) {
			Member t = (Member) members.get(id);
			if (t != null) {
				t.update(obj);
				if (listener != null)
					listener.onUpdated(obj);
			} else {
				t = obj.copy();
				members.put(id, t);
				if (listener != null)
					listener.onAdded(obj);
			}

			return t;
		}
	}

	public Photo putPhoto(Photo obj) {
		long id = obj.getId();
		CacheListener listener;
		synchronized (this) {
			listener = (CacheListener) listeners.get(Photo.class);
		}

		synchronized (photos) {
			Photo t = (Photo) photos.get(id);
			if (t != null) {
				t.update(obj);
				if (listener != null)
					listener.onUpdated(obj);
			} else {
				t = obj.copy();
				photos.put(id, t);
				if (listener != null)
					listener.onAdded(obj);
			}
			return t;
		}
	}

	public User putUser(User obj) {
		// Users are keyed by getKey() rather than an id; CacheRepositoryImpl looks them up with an
		// entity's user id through getUser.
		String key = obj.getKey();
		CacheListener listener;
		synchronized (this) {
			listener = (CacheListener) listeners.get(User.class);
		}

		synchronized (users) {
			User t = (User) users.get(key);
			if (t != null) {
				t.update(obj);
				if (listener != null)
					listener.onUpdated(obj);
			} else {
				t = obj.copy();
				users.put(key, t);
				if (listener != null)
					listener.onAdded(obj);
			}
			return t;
		}
	}

	public User getUser(String key) {
		synchronized (users) {
			// Returns a copy of the stored user, or null for an unknown key.
			if (users.containsKey(key))
				return ((User) users.get(key)).copy();
			else
				return null;
		}
	}

	public Object getCachedPhoto(Class clazz, Object entity) {
		if (clazz == Photo.class) {
			synchronized (photos) {
				// Unlike getPhoto, this returns the stored instance itself, and only for
				// Photo.class; any other class gives null.
				return photos.get(((Photo) entity).getId());
			}
		}

		return null;
	}

	public void unregisterListener(Class type) {
		synchronized (this) {
			listeners.remove(type);
		}
	}

	public void registerListener(Class type, CacheListener listener) {
		synchronized (this) {
			// A later registration for the same class replaces the earlier listener.
			listeners.put(type, listener);
		}
	}

	public Friend getFriend(long id) {
		synchronized (friends) {
			Friend f = (Friend) friends.get(id);
			if (f != null)
				f = f.copy();
			return f;
		}
	}

	public List getFriends() {
		synchronized (friends) {
			int size = friends.size();
			// An empty cache yields null rather than an empty list, so callers must check; null
			// slots are skipped.
			if (size != 0) {
				List result = new ArrayList();

				for (int i = 0; i < size; ++i) {
					Friend f = (Friend) friends.valueAt(i);
					if (f != null)
						result.add(f.copy());
				}

				return result;
			} else
				return null;
		}
	}

	public void removeAlbum(Album obj) {
		synchronized (albums) {
			// onRemoved fires whether or not an entry with that id existed, and the listener gets
			// the caller's object.
			albums.delete(obj.getId());
		}
		synchronized (this) {
			CacheListener l = (CacheListener) listeners.get(Album.class);
			if (l != null)
				l.onRemoved(obj);
		}
	}

	public void removeFriend(Friend obj) {
		synchronized (friends) {
			friends.delete(obj.getId());
		}

		synchronized (this) {
			CacheListener l = (CacheListener) listeners.get(Friend.class);
			if (l != null)
				l.onRemoved(obj);
		}
	}

	public void removeMember(Member obj) {
		synchronized (members) {
			members.delete(obj.getId());
		}
		synchronized (this) {
			CacheListener l = (CacheListener) listeners.get(Member.class);
			if (l != null)
				l.onRemoved(obj);
		}
	}

	public void removePhoto(Photo obj) {
		synchronized (photos) {
			photos.delete(obj.getId());
		}
		synchronized (this) {
			CacheListener l = (CacheListener) listeners.get(Photo.class);
			if (l != null)
				l.onRemoved(obj);
		}
	}

	public Photo getPhoto(long id) {
		synchronized (photos) {
			Photo p = (Photo) photos.get(id);
			if (p != null)
				p = p.copy();
			return p;
		}
	}

	public List getAlbums() {
		synchronized (albums) {
			int size = albums.size();
			if (size != 0) {
				List result = new ArrayList();

				for (int i = 0; i < size; ++i) {
					Album f = (Album) albums.valueAt(i);
					if (f != null)
						result.add(f.copy());
				}

				return result;
			} else
				return null;
		}
	}

	public Member getMember(long id) {
		synchronized (members) {
			Member m = (Member) members.get(id);
			if (m != null)
				m = m.copy();
			return m;
		}
	}

	public List getPhotos() {
		synchronized (photos) {
			int size = photos.size();
			if (size != 0) {
				List result = new ArrayList();

				for (int i = 0; i < size; ++i) {
					Photo p = (Photo) photos.valueAt(i);
					if (p != null)
						result.add(p.copy());
				}

				return result;
			} else
				return null;
		}
	}

}
