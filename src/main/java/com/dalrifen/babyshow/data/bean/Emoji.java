/*
 * Defines a fixed emoji set. Each bracketed code string maps to a drawable resource id in
 * emojiResIds, and emojis holds one Emoji per map key, in the map's insertion order, in four
 * blocks of eight. The last code, whose drawable is emoji_delete, is the only entry in
 * deletableCodes, so code testing that set can treat it apart from the rest.
 */
package com.dalrifen.babyshow.data.bean;

import com.dalrifen.babyshow.R;
import java.util.HashMap;
import java.util.HashSet;

public class Emoji {
    
    String code;
    
    // emoji code -> drawable resource id
    public static final HashMap emojiResIds=new HashMap();
    /**
     * Holds only the last code. Membership here, not the map, is what separates it from ordinary
     * entries.
     */
    public final static HashSet deletableCodes=new HashSet();
    
    static{
        // Runs before the emojis array initializer by textual order, though the constructor never
        // reads the map, so either order works. Adding an emoji needs both a put here and a
        // matching entry in emojis, or the two fall out of step.
        emojiResIds.put("[微笑]", R.drawable.emoji_smile);
        emojiResIds.put("[眨眼]", R.drawable.emoji_wink);
        emojiResIds.put("[呲牙]", R.drawable.emoji_grin);
        emojiResIds.put("[大笑]", R.drawable.emoji_laugh);
        emojiResIds.put("[偷笑]", R.drawable.emoji_snicker);
        emojiResIds.put("[坏笑]", R.drawable.emoji_smirk);
        emojiResIds.put("[得意]", R.drawable.emoji_smug);
        emojiResIds.put("[卖萌]", R.drawable.emoji_cute);
        emojiResIds.put("[爱慕]", R.drawable.emoji_admire);
        emojiResIds.put("[爱心]", R.drawable.emoji_heart);
        emojiResIds.put("[玫瑰]", R.drawable.emoji_rose);
        emojiResIds.put("[吻]", R.drawable.emoji_kiss);
        emojiResIds.put("[吐舌头]", R.drawable.emoji_tongue);
        emojiResIds.put("[尴尬]", R.drawable.emoji_awkward);
        emojiResIds.put("[瞪眼]", R.drawable.emoji_stare);
        emojiResIds.put("[流汗]", R.drawable.emoji_sweat);
        emojiResIds.put("[不爽]", R.drawable.emoji_upset);
        emojiResIds.put("[不屑]", R.drawable.emoji_disdain);
        emojiResIds.put("[没眼看]", R.drawable.emoji_facepalm);
        emojiResIds.put("[皱眉]", R.drawable.emoji_frown);
        emojiResIds.put("[可怜]", R.drawable.emoji_pitiful);
        emojiResIds.put("[委屈]", R.drawable.emoji_wronged);
        emojiResIds.put("[打哈欠]", R.drawable.emoji_yawn);
        emojiResIds.put("[发怒]", R.drawable.emoji_angry);
        emojiResIds.put("[鄙视]", R.drawable.emoji_scorn);
        emojiResIds.put("[太棒了]", R.drawable.emoji_great);
        emojiResIds.put("[嘘]", R.drawable.emoji_shush);
        emojiResIds.put("[流泪]", R.drawable.emoji_tears);
        emojiResIds.put("[奋斗]", R.drawable.emoji_strive);
        emojiResIds.put("[拥抱]", R.drawable.emoji_hug);
        emojiResIds.put("[赞]", R.drawable.emoji_thumbs_up);
        emojiResIds.put("[删除]", R.drawable.emoji_delete);
        deletableCodes.add("[删除]");
    }
            
    /**
     * Thirty-two entries with the same strings as the map's thirty-two keys. A code listed here
     * without a map entry would have no drawable.
     */
    public static final Emoji[] emojis=new Emoji[]{
        new Emoji("[微笑]"),
        new Emoji("[眨眼]"),
        new Emoji("[呲牙]"),
        new Emoji("[大笑]"),
        new Emoji("[偷笑]"),
        new Emoji("[坏笑]"),
        new Emoji("[得意]"),
        new Emoji("[卖萌]"),        
        
        new Emoji("[爱慕]"),
        new Emoji("[爱心]"),
        new Emoji("[玫瑰]"),
        new Emoji("[吻]"),
        new Emoji("[吐舌头]"),
        new Emoji("[尴尬]"),
        new Emoji("[瞪眼]"),
        new Emoji("[流汗]"),

        new Emoji("[不爽]"),
        new Emoji("[不屑]"),
        new Emoji("[没眼看]"),
        new Emoji("[皱眉]"),
        new Emoji("[可怜]"),
        new Emoji("[委屈]"),
        new Emoji("[打哈欠]"),
        new Emoji("[发怒]"),

        new Emoji("[鄙视]"),
        new Emoji("[太棒了]"),
        new Emoji("[嘘]"),
        new Emoji("[流泪]"),
        new Emoji("[奋斗]"),
        new Emoji("[拥抱]"),
        new Emoji("[赞]"),
        new Emoji("[删除]"),
    };
    
    /**
     * Private, so the array above is the only place Emoji instances are made.
     */
    private Emoji(String code){
        this.code=code;
    }
    
    public String getCode(){
        return code;
    }
    
}
