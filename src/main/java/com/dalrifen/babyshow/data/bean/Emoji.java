package com.dalrifen.babyshow.data.bean;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Instances exist only in emojis because the constructor is private. Each code is a bracketed
 * string used as a key into emojiResIds.
 */
public class Emoji {
    
    String code;
    
    // emoji code -> drawable resource id
    public static final HashMap emojiResIds=new HashMap();
    /**
     * Codes handled apart from ordinary emoji. Only "[删除]" is added, and it is also the last entry
     * in emojis.
     */
    public final static HashSet deletableCodes=new HashSet();
    
    static{
        // Every code in emojis needs a key here. The 32 keys match the array one to one.
        emojiResIds.put("[微笑]", 2130837784);
        emojiResIds.put("[眨眼]", 2130837789);
        emojiResIds.put("[呲牙]", 2130837763);
        emojiResIds.put("[大笑]", 2130837766);
        emojiResIds.put("[偷笑]", 2130837781);
        emojiResIds.put("[坏笑]", 2130837773);
        emojiResIds.put("[得意]", 2130837769);
        emojiResIds.put("[卖萌]", 2130837776);
        emojiResIds.put("[爱慕]", 2130837758);
        emojiResIds.put("[爱心]", 2130837759);
        emojiResIds.put("[玫瑰]", 2130837777);
        emojiResIds.put("[吻]", 2130837785);
        emojiResIds.put("[吐舌头]", 2130837782);
        emojiResIds.put("[尴尬]", 2130837772);
        emojiResIds.put("[瞪眼]", 2130837768);
        emojiResIds.put("[流汗]", 2130837764);
        emojiResIds.put("[不爽]", 2130837761);
        emojiResIds.put("[不屑]", 2130837762);
        emojiResIds.put("[没眼看]", 2130837778);
        emojiResIds.put("[皱眉]", 2130837790);
        emojiResIds.put("[可怜]", 2130837774);
        emojiResIds.put("[委屈]", 2130837783);
        emojiResIds.put("[打哈欠]", 2130837765);
        emojiResIds.put("[发怒]", 2130837770);
        emojiResIds.put("[鄙视]", 2130837760);
        emojiResIds.put("[太棒了]", 2130837780);
        emojiResIds.put("[嘘]", 2130837786);
        emojiResIds.put("[流泪]", 2130837775);
        emojiResIds.put("[奋斗]", 2130837771);
        emojiResIds.put("[拥抱]", 2130837787);
        emojiResIds.put("[赞]", 2130837788);
        emojiResIds.put("[删除]", 2130837767);
        deletableCodes.add("[删除]");
    }
            
    /**
     * Array order is the display order, in blocks of eight separated by blank lines. "[删除]" is
     * kept last.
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
    
    private Emoji(String code){
        this.code=code;
    }
    
    public String getCode(){
        return code;
    }
    
}
