/*
 * Keeps album members in memory, grouped by album remote id, so classes such as AlbumViewModel can
 * look them up without querying MemberDao. ensureLoaded or loadMembers must run before lookups
 * return anything, because until then membersByAlbum is null and getMembers returns null.
 * addMember and removeMember then keep the in-memory lists up to date. Every instance method locks
 * on the instance.
 */
package com.dalrifen.babyshow.data.cache;

import com.dalrifen.babyshow.dao.MemberDao;
import com.dalrifen.babyshow.model.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MemberCache
{

    private static final MemberCache INSTANCE = new MemberCache();
    /**
     * Null until loadMembers runs; after that it maps album remote id to a list of Member.
     */
    private HashMap membersByAlbum;

    private MemberCache()
    {
    }

    public static MemberCache getInstance()
    {
        return INSTANCE;
    }

    /**
     * s is the album id and s1 the member remote id. The method returns the first member whose
     * remote id matches, or null.
     */
    public synchronized Member findMember(String s, String s1)
    {
        List list = getMembers(s);
        if(list != null)
        {
            Iterator iterator = list.iterator();
            Member member1;
            do
            {
                if(!iterator.hasNext())
                    return null;
                member1 = (Member)iterator.next();
            } while(!member1.getRemoteId().equals(s1));
            return member1;
        }
        return null;
    }

    public synchronized List getMembers(String s)
    {
        return membersByAlbum == null ? null : (List)membersByAlbum.get(s);
    }

    /**
     * Ignores a member with no album id, and a member whose remote id is already in the album's
     * list, so no duplicates are added. An album seen for the first time gets a new one-element
     * list.
     */
    public synchronized void addMember(Member member)
    {
        String s = member.getAlbumRemoteId();
        if(s != null)
        {
            List list = getMembers(s);
            if(list != null)
            {
                Iterator iterator = list.iterator();
                do
                {
                    if(!iterator.hasNext())
                    {
                        list.add(member);
                        return;
                    }
                } while(!((Member)iterator.next()).getRemoteId().equals(member.getRemoteId()));
                return;
            }
            ArrayList arraylist = new ArrayList();
            arraylist.add(member);
            membersByAlbum.put(s, arraylist);
        }
    }

    public synchronized void ensureLoaded()
    {
        if(membersByAlbum == null)
            loadMembers();
    }

    /**
     * Matches by remote id rather than by identity and removes the first stored member with that
     * id.
     */
    public synchronized void removeMember(Member member)
    {
        List list = getMembers(member.getAlbumRemoteId());
        if(list != null)
        {
            Iterator iterator = list.iterator();
            Member member1;
            do
            {
                if(!iterator.hasNext())
                    return;
                member1 = (Member)iterator.next();
            } while(!member1.getRemoteId().equals(member.getRemoteId()));
            list.remove(member1);
        }
    }

    /**
     * Builds a new map from every DAO row, skipping members without an album id. It then swaps the
     * map in whole, discarding any changes made earlier through addMember or removeMember.
     */
    public void loadMembers()
    {
        synchronized(this)
        {
            HashMap hashmap = new HashMap();
            List<Member> list = MemberDao.getAll();
            for (Member member : list) {
                String s = member.getAlbumRemoteId();
                if (s == null)
                    continue;
                ArrayList arraylist = (ArrayList)hashmap.get(s);
                if (arraylist == null) {
                    arraylist = new ArrayList();
                    hashmap.put(s, arraylist);
                }
                arraylist.add(member);
            }
            synchronized(this){
            	membersByAlbum = hashmap;
            }
        }
    }
}
