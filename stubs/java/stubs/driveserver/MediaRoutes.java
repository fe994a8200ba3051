package stubs.driveserver;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in drive server (see {@link DriveServer}): endpoints of novels, comics, audiobooks and short drama.
 *
 * The server keeps a small library: comic 1 (its pages are pictures stored on this server and served under
 * /image/), audiobook 2 (its tracks' bytes served under /media/audio/), novel 3 (chapters whose text the server
 * keeps; the novel's file is served under /media/novel/) and short drama 7 (episodes served under /media/episode/).
 * The first chapters and episodes are free; the others are locked until the account redeems them with cookies
 * (曲奇饼) from its wallet, which only the test-only {@link DriveServer#setWallet} can fund. A locked chapter or
 * episode gets no content.
 */
class MediaRoutes implements DriveServer.Routes {

    /** One chapter (comic, novel or audiobook) or one episode. */
    static class Item {
        final long id;
        final String title;
        final float price;
        final boolean free;
        /** A novel chapter's text, an audio track's or an episode's bytes. */
        final byte[] data;
        /** A comic chapter's pages: the ids of the pictures stored on the server. */
        final List<String> pages = new ArrayList<>();

        Item(long id, String title, float price, boolean free, byte[] data) {
            this.id = id;
            this.title = title;
            this.price = price;
            this.free = free;
            this.data = data;
        }
    }

    /** A comic, novel, audiobook or drama. */
    static class Work {
        final long id;
        final String kind;
        final String title;
        final String intro;
        final float price;
        final List<Item> items = new ArrayList<>();

        Work(long id, String kind, String title, String intro, float price) {
            this.id = id;
            this.kind = kind;
            this.title = title;
            this.intro = intro;
            this.price = price;
        }
    }

    /** Each server's library and what each account unlocked in it (item ids). */
    static class Library {
        final Map<Long, Work> works = new LinkedHashMap<>();
        final Map<Long, Set<Long>> unlocked = new HashMap<>();
    }

    private final Map<DriveServer, Library> libraries = new WeakHashMap<>();

    Library library(DriveServer server) {
        Library library = libraries.get(server);
        if (library != null) return library;
        library = new Library();
        Work comic = new Work(1, "comic", "星河漫游记", "少年驾驶旧飞船穿越星河", 6);
        for (int chapter = 1; chapter <= 3; chapter++) {
            Item item = new Item(100 + chapter, "第" + chapter + "话", 2, chapter == 1, new byte[0]);
            for (int page = 0; page < 2 + chapter; page++) item.pages.add(server.storeImage(DriveServer.PRESET_PNG.clone()));
            comic.items.add(item);
        }
        Work audio = new Work(2, "audio", "山海夜话", "夜里讲给你听的山海故事", 5);
        for (int chapter = 1; chapter <= 3; chapter++) {
            // Silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each): a track a player can decode,
            // chapter n about n x 21 s (long enough for the page's 10 s skips).
            byte[] track = new byte[417 * 800 * chapter];
            for (int i = 0; i < track.length; i += 417) {
                track[i] = (byte) 0xFF;
                track[i + 1] = (byte) 0xFB;
                track[i + 2] = (byte) 0x90;
                track[i + 3] = (byte) 0x64;
            }
            audio.items.add(new Item(200 + chapter, "第" + chapter + "集", 1, chapter <= 2, track));
        }
        Work novel = new Work(3, "novel", "雨巷旧事", "江南小镇的一段往事", 3);
        String[] texts = {"第一章 雨夜\n雨下了一整夜，青石板上积满了水。", "第二章 来客\n清晨，一位撑伞的客人敲响了木门。",
                "第三章 旧信\n抽屉深处压着一封没有寄出的信。"};
        for (int chapter = 1; chapter <= 3; chapter++) {
            novel.items.add(new Item(300 + chapter, texts[chapter - 1].split("\n")[0], 1, chapter <= 2,
                    texts[chapter - 1].getBytes(StandardCharsets.UTF_8)));
        }
        Work drama = new Work(7, "drama", "逆袭之路", "落魄少年一路逆袭的故事", 9.9f);
        for (int episode = 1; episode <= 4; episode++) {
            byte[] video = new byte[8192 + episode];
            for (int i = 0; i < video.length; i++) video[i] = (byte) (i + episode);
            drama.items.add(new Item(700 + episode, String.valueOf(episode), 1.5f, episode <= 2, video));
        }
        for (Work work : new Work[]{comic, audio, novel, drama}) library.works.put(work.id, work);
        libraries.put(server, library);
        return library;
    }

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        Library library = library(server);
        switch (c.path) {
            case "/api/comic/info":
                return info(c, library, work(library, c.getLong("novel_id"), "comic"));
            case "/api/novel/info": {
                Work work = library.works.get(c.getLong("novel_id"));
                return info(c, library, work != null && work.kind.equals("audio") ? work : work(library, c.getLong("novel_id"), "novel"));
            }
            case "/api/comic/chapter/detail": {
                Item item = readable(c, library, c.getLong("chapter_id"), "comic");
                List<Object> pages = new ArrayList<>();
                for (String image : item.pages) {
                    pages.add(DriveServer.m("url", server.hostUrl(c) + "/image/" + image, "is_encrypted", false,
                            "encrypted_key", "", "expired_time", DriveServer.now() + 3600, "size", DriveServer.PRESET_PNG.length));
                }
                return pages;
            }
            case "/api/novel/url": {
                // The novel's file: the text of every chapter the account may read, served by this server.
                Work work = work(library, c.getLong("novel_id"), "novel");
                return DriveServer.m("url", server.hostUrl(c) + "/media/novel/" + work.id + ".txt", "is_encrypted", false,
                        "encrypted_key", "", "expired_time", DriveServer.now() + 3600, "size", novelText(c, library, work).length);
            }
            case "/api/audioBook/chapter/url": {
                Item item = readable(c, library, c.getLong("chapter_id"), "audio");
                return DriveServer.m("url", server.hostUrl(c) + "/media/audio/" + item.id, "is_encrypted", false,
                        "encrypted_key", "", "expired_time", DriveServer.now() + 3600, "size", item.data.length);
            }
            case "/api/shortDrama/series/info": {
                Work work = work(library, c.getLong("series_id"), "drama");
                List<Object> episodes = new ArrayList<>();
                int index = 0;
                for (Item item : work.items) {
                    episodes.add(DriveServer.m("episode_id", item.id, "title", item.title, "unit_price", item.price,
                            "is_unlocked", unlocked(c, library, item) ? 1 : 0, "index", index++));
                }
                return DriveServer.m("drama", DriveServer.m("drama_id", work.id, "title", work.title, "cover",
                        server.hostUrl(c) + "/image/cover-" + work.id, "intro", work.intro, "short_intro", work.intro,
                        "num", work.items.size(), "bundle_price", work.price, "tags", "#逆袭#都市"), "episodes", episodes);
            }
            case "/api/shortDrama/episode/url": {
                Item item = readable(c, library, c.getLong("episode_id"), "drama");
                return DriveServer.m("url", server.hostUrl(c) + "/media/episode/" + item.id + ".mp4", "is_encrypted", false,
                        "size", item.data.length, "expired_time", DriveServer.now() + 3600);
            }
            case "/api/shortDrama/redeem":
                redeem(c, library, c.getLong("id"), c.getLong("single") == 1);
                return null;
            case "/api/shortDrama/share/url":
            case "/api/shortDrama/invite/url": {
                long id = c.getLong(c.path.endsWith("share/url") ? "id" : "episode_id");
                // A share link is for the work of the kind share_type names: 0 drama, 1 comic, 2 audiobook, 3 novel.
                Work work = c.path.endsWith("share/url") ? work(library, id, Map.of(0L, "drama", 1L, "comic", 2L, "audio", 3L, "novel")
                        .getOrDefault(c.getLong("share_type"), "")) : workOf(library, id, "drama");
                String url = server.hostUrl(c) + (work.kind.equals("drama") ? "/front/app/theatre/share?drama_id="
                        : "/front/app/" + work.kind + "/share?id=") + work.id + "&from=" + c.account.id;
                return DriveServer.m(c.path.endsWith("share/url") ? "share_url" : "invite_url", url);
            }
            default:
                break;
        }
        Matcher media = Pattern.compile("^/media/(novel|audio|episode)/(\\d+)(\\.\\w+)?$").matcher(c.path);
        if (media.matches()) {
            long id = Long.parseLong(media.group(2));
            byte[] bytes;
            String type;
            if (media.group(1).equals("novel")) {
                bytes = novelText(c, library, work(library, id, "novel"));
                type = "text/plain; charset=utf-8";
            } else {
                bytes = readable(c, library, id, media.group(1).equals("audio") ? "audio" : "drama").data;
                type = media.group(1).equals("audio") ? "audio/mpeg" : "video/mp4";
            }
            return (DriveServer.RawAnswer) exchange -> {
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            };
        }
        return DriveServer.NOT_MINE;
    }

    static Work work(Library library, long id, String kind) {
        Work work = library.works.get(id);
        if (work == null || !work.kind.equals(kind)) throw new DriveServer.Failure(1, "作品不存在或已下架");
        return work;
    }

    static Work workOf(Library library, long itemId, String kind) {
        for (Work work : library.works.values()) {
            if (!work.kind.equals(kind)) continue;
            for (Item item : work.items) if (item.id == itemId) return work;
        }
        throw new DriveServer.Failure(1, "内容不存在");
    }

    static Item item(Library library, long itemId, String kind) {
        for (Item item : workOf(library, itemId, kind).items) if (item.id == itemId) return item;
        throw new DriveServer.Failure(1, "内容不存在");
    }

    static boolean unlocked(DriveServer.Call c, Library library, Item item) {
        return item.free || library.unlocked.getOrDefault(c.account.id, new HashSet<>()).contains(item.id);
    }

    /** The item when the account may have its content; a locked one is refused. */
    static Item readable(DriveServer.Call c, Library library, long itemId, String kind) {
        Item item = item(library, itemId, kind);
        if (!unlocked(c, library, item)) throw new DriveServer.Failure(11003, "该内容未解锁，请先兑换");
        return item;
    }

    static Object info(DriveServer.Call c, Library library, Work work) {
        List<Object> chapters = new ArrayList<>();
        for (Item item : work.items) {
            chapters.add(DriveServer.m(work.kind.equals("comic") ? "comic_chapter_id" : "novel_chapter_id", item.id,
                    "title", item.title, "unit_price", item.price, "is_unlocked", unlocked(c, library, item) ? 1 : 0,
                    "duration", work.kind.equals("audio") ? item.data.length / 1024 : 0));
        }
        Map<String, Object> base = DriveServer.m(work.kind.equals("comic") ? "comic_id" : "novel_id", work.id, "title", work.title,
                "intro", work.intro, "cover", "", "num", work.items.size(), "bundle_price", work.price,
                "type", work.kind.equals("audio") ? 2 : 1, "ext", work.kind.equals("novel") ? "txt" : "");
        return DriveServer.m(work.kind.equals("comic") ? "comic" : "novel", base, "chapters", chapters);
    }

    /** The chapters the account may read, one after another. */
    static byte[] novelText(DriveServer.Call c, Library library, Work work) {
        StringBuilder text = new StringBuilder();
        for (Item item : work.items) {
            if (unlocked(c, library, item)) text.append(new String(item.data, StandardCharsets.UTF_8)).append("\n\n");
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Redeems one episode (single) or a whole drama with the account's cookies; the balance must cover the price.
     */
    static void redeem(DriveServer.Call c, Library library, long id, boolean single) {
        Work work = single ? workOf(library, id, "drama") : work(library, id, "drama");
        List<Item> items = new ArrayList<>();
        if (single) items.add(item(library, id, "drama"));
        else items.addAll(work.items);
        float price = single ? items.get(0).price : work.price;
        long cost = (long) Math.ceil(price);
        if (c.account.cookie < cost) throw new DriveServer.Failure(1, "曲奇饼余额不足");
        c.account.cookie -= cost;
        Set<Long> mine = library.unlocked.computeIfAbsent(c.account.id, k -> new HashSet<>());
        for (Item item : items) mine.add(item.id);
    }
}
