/*
 * Fixed in-memory catalog of sticker, cover-frame and filter entries, built once by the private
 * constructor of the singleton from literal names. The three getters return the stored lists
 * themselves rather than copies, so a change made by one caller is seen by every other caller.
 * randomCover picks any cover except the first entry.
 */
package com.dalrifen.babyshow.data.cache;

import com.dalrifen.babyshow.data.bean.FilterBean;
import com.dalrifen.babyshow.data.bean.FrameBean;
import com.dalrifen.babyshow.data.bean.StickerItem;

import java.util.ArrayList;
import java.util.Random;

public class StickerCatalog
{

    private static final StickerCatalog INSTANCE = new StickerCatalog();
    private ArrayList covers;
    private ArrayList filters;
    private ArrayList stickers;

    private StickerCatalog()
    {
        covers = new ArrayList();
        filters = new ArrayList();
        stickers = new ArrayList();
        // Each sticker has an id and an image file name. Three entries also name a separate small
        // image; the others pass only two arguments.
        stickers.add(new StickerItem("woshiMT", "newsticker1.png", "newsticker1_small.png"));
        stickers.add(new StickerItem("taiyangdehouyi", "newsticker2.png"));
        stickers.add(new StickerItem("taiyangdehouyi1", "newsticker3.png"));
        stickers.add(new StickerItem("taiyangdehouyi2", "newsticker4.png"));
        stickers.add(new StickerItem("taiyangdehouyi3", "newsticker5.png"));
        stickers.add(new StickerItem("maorongtuerduo", "newsticker6.png"));
        stickers.add(new StickerItem("wushimao", "newsticker7.png"));
        stickers.add(new StickerItem("xiaoemotoushi", "newsticker8.png"));
        stickers.add(new StickerItem("maoerduo", "newsticker9.png"));
        stickers.add(new StickerItem("hudiejietoushi", "newsticker10.png"));
        stickers.add(new StickerItem("wangzhuangyanjing", "newsticker11.png"));
        stickers.add(new StickerItem("meimao", "newsticker12.png"));
        stickers.add(new StickerItem("saihong", "newsticker13.png"));
        stickers.add(new StickerItem("xingxingyanjing", "newsticker14.png"));
        stickers.add(new StickerItem("haixiusaihong", "newsticker15.png"));
        stickers.add(new StickerItem("maoxu", "newsticker16.png"));
        stickers.add(new StickerItem("huzi", "newsticker17.png"));
        stickers.add(new StickerItem("huzi1", "newsticker18.png"));
        stickers.add(new StickerItem("zhubizi", "newsticker19.png"));
        stickers.add(new StickerItem("heiselingdai", "newsticker20.png"));
        stickers.add(new StickerItem("hudiejie", "newsticker21.png"));
        stickers.add(new StickerItem("faguang", "newsticker22.png"));
        stickers.add(new StickerItem("taiyang", "newsticker23.png"));
        stickers.add(new StickerItem("xingxingzhuangshi", "newsticker24.png"));
        stickers.add(new StickerItem("chibang", "newsticker25.png", "newsticker25_small.png"));
        stickers.add(new StickerItem("yunduo", "newsticker26.png", "newsticker26_small.png"));
        // The first cover has no image files and all four numbers set to zero. Every other cover
        // gives an image, a thumbnail and four ints.
        covers.add(new FrameBean("\u539F\u56FE", null, null, 0, 0, 0, 0));
        covers.add(new FrameBean("TIME", "fengmiantime.png", "time_thumbnail.png", 80, 27, 542, 676));
        covers.add(new FrameBean("\u56FD\u5BB6\u5730\u7406", "fengmianguojiadili.png", "ngm_thumbnail.png", 163, 95, 441, 476));
        covers.add(new FrameBean("\u8D22\u5BCC", "fengmiancaifu.png", "wealth_thumbnail.png", 0, 30, 720, 859));
        covers.add(new FrameBean("\u82F1\u624D", "fengmianyingcai.png", "business_thumbnail.png", 42, 60, 648, 837));
        covers.add(new FrameBean("\u8BFB\u8005", "fengmianduzhe.png", "reader_thumbnail.png", 210, 155, 318, 309));
        covers.add(new FrameBean("\u79D1\u5B66", "chayekexuejia.png", "science_thumbnail.png", 25, 208, 540, 385));
        covers.add(new FrameBean("\u65F6\u4EE3\u5E7F\u573A1", "shidaiguangchang1.png", "square1_thumbnail.png", 379, 122, 286, 301));
        covers.add(new FrameBean("\u65F6\u4EE3\u5E7F\u573A2", "shidaiguangchang2.png", "square2_thumbnail.png", 396, 20, 252, 269));
        // Filter ids are -1, then 1, 2 and 4 through 10, each paired with a display label and a
        // key string.
        filters.add(new FilterBean(-1, "\u539F\u56FE", ""));
        filters.add(new FilterBean(1, "\u6e05\u65B0", "qingxin"));
        filters.add(new FilterBean(2, "\u7c89\u5AE9", "fennen"));
        filters.add(new FilterBean(4, "\u660E\u4EAE", "mingliang"));
        filters.add(new FilterBean(5, "\u8D28\u611F", "zhigan"));
        filters.add(new FilterBean(6, "\u70ED\u60C5", "reqing"));
        filters.add(new FilterBean(7, "\u6D41\u5E74", "liunian"));
        filters.add(new FilterBean(8, "\u590D\u53E4", "fugu"));
        filters.add(new FilterBean(9, "\u7535\u5F71", "dinaying"));
        filters.add(new FilterBean(10, "\u9ED1\u767D", "heibai"));
    }

    /**
     * The instance is created when the class initializes, so the lists are filled before any
     * caller can reach them.
     */
    public static StickerCatalog getInstance()
    {
        return INSTANCE;
    }

    public ArrayList getCovers()
    {
        return covers;
    }

    public ArrayList getFilters()
    {
        return filters;
    }

    public ArrayList getStickers()
    {
        return stickers;
    }

    // Index 0 is the plain original, so it is never picked
    public FrameBean randomCover()
    {
        // 1 + nextInt(size - 1) yields 1 to size-1, each equally likely. With the nine covers
        // here the result is 1 to 8. Fewer than two covers makes nextInt throw
        // IllegalArgumentException.
        int i = 1 + (new Random()).nextInt(-1 + covers.size());
        if(i == 0)
            i = 1;
        return (FrameBean)covers.get(i);
    }

}
