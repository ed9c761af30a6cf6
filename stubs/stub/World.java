package stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in: what the stand-in server keeps and tells of each map's objects (NPCs, warp points,
 * timed posts, stages, the pictures of its trees). It is not the real game server.
 */
final class World {
    /**
     * The stage map: reached only through the stages of the forest (map 2).
     */
    static final int STAGE_MAP = 3;
    static final int STAGE_SLOT = 1;
    /**
     * The stages: name, code, then the cell they start on.
     */
    static final String[] STAGE_NAMES = {"Hang \u0111\u00e1"};
    static final short[] STAGES = {7, 2, 2};
    /**
     * The warp of the village (map 1): id, place in pixels, then the map and cell it leads to.
     */
    static final int WARP_ID = 1;
    static final int WARP_X = 8 * 16 + 8;
    static final int WARP_Y = 11 * 16 + 8;
    static final int[] WARP_TO = {2, 7, 7};
    /**
     * The timed post of the village: id, linked decoration, place, seconds.
     */
    static final int POST_ID = 5;
    static final int POST_SECONDS = 125;

    private World() {
    }

    /**
     * After the map: its objects and their tables, its warps, its timed post and its stages.
     */
    static void enterMap(ClientConnection client, GameServer.Hero hero) throws IOException {
        boolean village = hero.map == GameServer.HOME_MAP;
        ClientConnection.Reply tables = client.new Reply(111);
        tables.data.writeByte(1);
        tables.data.writeShort(3);
        tables.data.writeUTF("Th\u1ee3 r\u00e8n");
        tables.data.writeByte(1);
        tables.data.writeUTF("R\u01b0\u01a1ng");
        tables.data.writeByte(0);
        tables.send();

        ClientConnection.Reply objects = client.new Reply(110);
        objects.data.writeByte(village ? 3 : 0);
        if (village) {
            objects.data.writeByte(0);
            objects.data.writeShort(100);
            objects.data.writeShort(12 * 16 + 8);
            objects.data.writeShort(5 * 16 + 8);
            objects.data.writeUTF("Tr\u01b0\u1edfng l\u00e0ng");
            objects.data.writeShort(1);
            objects.data.writeByte(4);
            objects.data.writeByte(24);
            objects.data.writeByte(32);
            objects.data.writeByte(1);
            objects.data.writeByte(1);
            objects.data.writeShort(101);
            objects.data.writeShort(14 * 16 + 8);
            objects.data.writeShort(10 * 16 + 8);
            objects.data.writeShort(0);
            objects.data.writeByte(2);
            objects.data.writeShort(102);
            objects.data.writeShort(3 * 16 + 8);
            objects.data.writeShort(11 * 16 + 8);
            objects.data.writeShort(0);
        }
        objects.send();

        ClientConnection.Reply warps = client.new Reply(112);
        warps.data.writeShort(WARP_ID);
        warps.data.writeByte(village ? 1 : 0);
        if (village) {
            warps.data.writeShort(WARP_X);
            warps.data.writeShort(WARP_Y);
            warps.data.writeShort(WARP_ID);
            warps.data.writeByte(0);
            warps.data.writeBoolean(true);
        }
        warps.send();

        if (village) {
            ClientConnection.Reply post = client.new Reply(113);
            post.data.writeShort(POST_ID);
            post.data.writeShort(3);
            post.data.writeShort(15 * 16);
            post.data.writeShort(3 * 16);
            post.data.writeUTF("C\u1ed9t m\u1ed1c");
            post.data.writeByte(0);
            post.data.writeInt(POST_SECONDS);
            post.data.writeBoolean(true);
            post.data.writeByte(0);
            post.data.writeByte(0);
            post.send();
        }

        boolean stages = hero.map == 2 || hero.map == STAGE_MAP;
        ClientConnection.Reply list = client.new Reply(114);
        list.data.writeByte(STAGE_SLOT);
        list.data.writeShort(STAGE_MAP);
        list.data.writeByte(stages ? STAGE_NAMES.length : 0);
        for (int i = 0; stages && i < STAGE_NAMES.length; ++i) {
            list.data.writeUTF(STAGE_NAMES[i]);
            list.data.writeShort(STAGES[i * 3]);
            list.data.writeShort(STAGES[i * 3 + 1]);
            list.data.writeShort(STAGES[i * 3 + 2]);
        }
        list.send();
    }

    /**
     * Op 94: 1 the hero steps on a warp (x and y as bytes, then the warp's id). The open warp of
     * the hero's map takes it where it leads; any other is refused.
     */
    static void warp(ClientConnection client, DataInputStream data) throws IOException {
        if (data.readByte() != 1 || client.hero == null) {
            return;
        }
        data.readByte();
        data.readByte();
        int id = data.readShort();
        if (id == WARP_ID && client.hero.map == GameServer.HOME_MAP) {
            client.moveHero(WARP_TO[0], WARP_TO[1], WARP_TO[2]);
        }
    }

    /**
     * Op 79: a stage chosen (slot, code). A stage of the slot the forest offers takes the hero
     * to the stage map, from the forest or the stage map only.
     */
    static void stage(ClientConnection client, DataInputStream data) throws IOException {
        int slot = data.readByte();
        int code = data.readShort();
        GameServer.Hero hero = client.hero;
        if (hero == null || slot != STAGE_SLOT || (hero.map != 2 && hero.map != STAGE_MAP)) {
            return;
        }
        for (int i = 0; i < STAGE_NAMES.length; ++i) {
            if (STAGES[i * 3] == code) {
                client.moveHero(STAGE_MAP, STAGES[i * 3 + 1], STAGES[i * 3 + 2]);
            }
        }
    }

    /**
     * Op -48: the picture of a tree (its id): the id, then a blank 16 by 24 PNG and its offsets
     * in its cell (x 0, y -8), each with its length.
     */
    static void tree(ClientConnection client, DataInputStream data) throws IOException {
        int id = data.readByte() & 255;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 24, BufferedImage.TYPE_INT_ARGB), "png", png);
        ClientConnection.Reply reply = client.new Reply(-48);
        reply.data.writeByte(id);
        reply.data.writeShort(png.size());
        reply.data.write(png.toByteArray());
        reply.data.writeShort(6);
        reply.data.writeByte(0);
        reply.data.writeByte(-8);
        reply.data.write(new byte[4]);
        reply.send();
    }

}
