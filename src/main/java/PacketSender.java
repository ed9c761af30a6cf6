/*
 * Turns client actions into outgoing messages: each send method builds a Message whose first byte
 * is an opcode, writes its fields in a fixed order through getOutput() with writeByte, writeShort,
 * writeInt, writeUTF or writeBoolean, and passes it to the shared connection's send. Several
 * opcodes carry more than one request shape, told apart by a leading sub-code byte or by length
 * (66, 62, 94, 12, 23, 24, -52, -57 and -76 are each used by more than one method). The single
 * shared object comes from getInstance, and connection must be assigned before anything is sent,
 * since every sending path dereferences it. Which exceptions are caught, whether they are printed
 * or dropped, and whether send sits inside the try all differ from method to method. A few methods
 * also change client state before sending: sendTravel, sendShortAfterReset and
 * sendBytePairAfterReset.
 */
import java.io.IOException;
import java.util.Vector;

public final class PacketSender extends BaseSender {

   /**
    * Session every packet is handed to; nothing in this class assigns it, so it has to be set from
    * outside before the first send, or each send ends in a NullPointerException, swallowed where
    * Exception is caught and thrown to the caller where only IOException is caught or send sits
    * outside any try.
    */
   public SocketSession connection;
   /**
    * Created on the first getInstance call and returned on every later one.
    */
   private static PacketSender instance;

   public static PacketSender getInstance() {
      return instance == null?(instance = new PacketSender()):instance;
   }

   /**
    * All send methods build their packets here or with new Message directly, so the opcode byte is
    * always the first thing the Message holds.
    */
   private static Message createPacket(byte opcode) {
      return new Message(opcode);
   }

   /**
    * Opcode -25 with two one-byte fields, item id then owner id; any exception, including one from
    * an unset connection, is dropped without a trace.
    */
   public final void sendItemDetailRequest(int itemId, int ownerId) {
      try {
         Message packet;
         (packet = this.createPacket((byte)-25)).getOutput().writeByte(itemId);
         packet.getOutput().writeByte(ownerId);
         connection.send(packet);
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 109 with money then offer, each passed to writeByte, so each field is one byte wide on
    * the wire.
    */
   public final void sendLearnSkill(int money, int offer) {
      try {
         Message packet;
         (packet = this.createPacket((byte)109)).getOutput().writeByte(money);
         packet.getOutput().writeByte(offer);
         connection.send(packet);
      } catch (Exception e) {
         ;
      }
   }

   // The second byte is omitted when it equals 100
   public final void sendBytePairOptional(byte kind, byte second) {
      try {
         Message packet;
         (packet = this.createPacket((byte)-62)).getOutput().writeByte(kind);
         // Example: kind 3 and second 100 give the bytes -62, 3; kind 3 and second 5 give -62, 3,
         // 5, so the receiver has to treat the second payload byte as optional.
         if(second != 100) {
            packet.getOutput().writeByte(second);
         }

         connection.send(packet);
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 108 with one byte; unlike most methods here, a failure is printed with its stack trace
    * instead of being dropped.
    */
   public final void sendByteCode(byte value) {
      try {
         Message packet;
         (packet = this.createPacket((byte)108)).getOutput().writeByte(value);
         connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Opcode 104 whose only payload is the quickbar item id as one byte.
    */
   public final void sendIntByte(int quickbarItemId) {
      try {
         Message packet;
         (packet = this.createPacket((byte)104)).getOutput().writeByte(quickbarItemId);
         connection.send(packet);
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 107: the mode byte, then the three strings written by writeUTF in argument order a, b,
    * c.
    */
   public final void sendTaggedStrings(int mode, String a, String b, String c) {
      try {
         Message packet;
         (packet = createPacket((byte) 107)).getOutput().writeByte(mode);
         packet.getOutput().writeUTF(a);
         packet.getOutput().writeUTF(b);
         packet.getOutput().writeUTF(c);
         this.connection.send(packet);
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 94 with sub-code 0, then i and y as bytes; sendWarp uses the same opcode with sub-code
    * 1, so that first payload byte is what separates the two shapes.
    */
   public final void sendZeroAndPair(int i, int y) {
      try {
         Message packet;
         (packet = this.createPacket((byte)94)).getOutput().writeByte(0);
         packet.getOutput().writeByte(i);
         packet.getOutput().writeByte(y);
         connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Sub-code 1 of opcode 94: x and y as bytes, then id as a short, giving five payload bytes
    * after the opcode.
    */
   public final void sendWarp(int x, int y, int id) {
      try {
         Message packet;
         (packet = this.createPacket((byte)94)).getOutput().writeByte(1);
         packet.getOutput().writeByte(x);
         packet.getOutput().writeByte(y);
         packet.getOutput().writeShort(id);
         connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 92. The short written is item.id when item is given and itemId otherwise, and the
    * final byte records that choice: 0 when item supplied the id, 1 when itemId did. Example: item
    * null, itemId 42, rightClick 1, tile true gives true, x, y, the short 42, the int 1, then the
    * byte 1.
    */
   public final void sendItemUse(int x, int y, Item item, short itemId, int rightClick, boolean tile) {
      try {
         Message packet;
         (packet = this.createPacket((byte)92)).getOutput().writeBoolean(tile);
         packet.getOutput().writeByte(x);
         packet.getOutput().writeByte(y);
         if(item != null) {
            packet.getOutput().writeShort(item.id);
         } else {
            packet.getOutput().writeShort(itemId);
         }

         packet.getOutput().writeInt(rightClick);
         if(item != null) {
            packet.getOutput().writeByte(0);
         } else {
            packet.getOutput().writeByte(1);
         }

         connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * The write order differs from the parameter order. action and target go first as bytes, then
    * value and b as shorts, then c as a byte.
    */
   public final void sendServiceAction(int value, int action, int target, int b, int c) {
      // Example: value 300, action 2, target 5, b 7, c 1 go out as 2, 5, then the shorts 300 and
      // 7, then 1.
      try {
         Message packet;
         (packet = this.createPacket((byte)95)).getOutput().writeByte(action);
         packet.getOutput().writeByte(target);
         packet.getOutput().writeShort(value);
         packet.getOutput().writeShort(b);
         packet.getOutput().writeByte(c);
         connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 100 with a constant 0 byte followed by y as a short.
    */
   public final void sendZeroAndShort(int x, int y) {
      try {
         Message packet;
         (packet = this.createPacket((byte)100)).getOutput().writeByte(0);
         packet.getOutput().writeShort(y);
         connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 86 whose whole payload is one short.
    */
   public final void sendShort(int value) {
      try {
         Message packet;
         (packet = this.createPacket((byte)86)).getOutput().writeShort(value);
         connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 85 with the template id as a single byte.
    */
   public final void sendBuy(int templateId) {
      try {
         Message packet;
         (packet = this.createPacket((byte)85)).getOutput().writeByte(templateId);
         connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 82 with an empty payload; the opcode is the only content.
    */
   public final void sendUseTicket() {
      try {
         connection.send(this.createPacket((byte)82));
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 79: slot as a byte, then code as a short.
    */
   public final void sendStage(byte slot, int code) {
      try {
         Message packet;
         (packet = this.createPacket((byte)79)).getOutput().writeByte(slot);
         packet.getOutput().writeShort(code);
         connection.send(packet);
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 75 with a single short.
    */
   public final void sendShortCode(short id) {
      try {
         Message packet;
         (packet = this.createPacket((byte)75)).getOutput().writeShort(id);
         connection.send(packet);
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 76: the item id as a short and one trailing byte; failures are printed rather than
    * ignored.
    */
   public final void sendOpenItem(short itemId, byte b) {
      try {
         Message packet;
         (packet = this.createPacket((byte)76)).getOutput().writeShort(itemId);
         packet.getOutput().writeByte(b);
         connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Opcode 72 with kind as its only byte.
    */
   public final void sendRepair(int kind) {
      try {
         Message packet;
         (packet = this.createPacket((byte)72)).getOutput().writeByte(kind);
         connection.send(packet);
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 71 with the constant byte 0. Only IOException is caught, so a NullPointerException
    * from an unset connection leaves the method.
    */
   public final void sendElementRefine(int x) {
      try {
         Message packet;
         (packet = this.createPacket((byte)71)).getOutput().writeByte(0);
         connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }
   }

   /**
    * Opcode 77 with value as one byte.
    */
   public final void sendByteCode77(int value) {
      try {
         Message packet;
         (packet = this.createPacket((byte)77)).getOutput().writeByte(value);
         connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 1. After the three credentials come the microedition.platform property, the client id,
    * version and channel strings, a constant 0 byte, the build number as a short, a touch flag
    * byte that is -1 when GameCanvas.touchScreen is set and 0 otherwise, and a language code byte.
    * Only IOException is caught here, so other exceptions reach the caller.
    */
   public final void sendLoginInfo(String username, String password, String version) {
      try {
         Message packet;
         (packet = this.createPacket((byte)1)).getOutput().writeUTF(username);
         packet.getOutput().writeUTF(password);
         packet.getOutput().writeUTF(version);
         packet.getOutput().writeUTF(System.getProperty("microedition.platform"));
         GameMidlet.clientId.trim();
         packet.getOutput().writeUTF(GameMidlet.clientId);
         packet.getOutput().writeUTF(GameMidlet.clientVersion);
         packet.getOutput().writeUTF(GameMidlet.clientChannel);
         packet.getOutput().writeByte(0);
         packet.getOutput().writeShort(GameCanvas.buildNumber);
         packet.getOutput().writeByte(GameCanvas.touchScreen?-1:0);
         // Example: with three codes and Language.current 5, 5 exceeds 2 and 0 is written; with
         // current 1, codes[1] is written. Only the upper end of the index is checked.
         int x;
         // Falls back to 0 when the selected index lies past the end of the table
         packet.getOutput().writeByte((x = Language.current) > Language.codes.length - 1?0:(int)Language.codes[x]);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }
   }

   /**
    * Opcode 67 with the constant byte 1.
    */
   public final void sendCode67() {
      try {
         Message packet;
         (packet = this.createPacket((byte)67)).getOutput().writeByte(1);
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 48 with the player id written as a full int rather than narrowed to a byte or short.
    */
   public final void sendInfoRequest(int playerId) {
      try {
         Message packet;
         (packet = this.createPacket((byte)48)).getOutput().writeInt(playerId);
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * The parameter order is the reverse of the wire order. stat goes out first as a byte, then
    * points as a short.
    */
   public final void sendAddStat(int points, int stat) {
      // Example: 5 points into stat 2 go out as the byte 2 and then the short 5.
      try {
         Message packet;
         (packet = this.createPacket((byte)49)).getOutput().writeByte(stat);
         packet.getOutput().writeShort(points);
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 66 with sub-code 0 and value as a short; the trade and item-use methods below share
    * this header shape with sub-codes 2 to 5.
    */
   public final void sendZeroShortCode66(int value) {
      try {
         Message packet;
         (packet = this.createPacket((byte)66)).getOutput().writeByte(0);
         packet.getOutput().writeShort(value);
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 101: service as a short first, then change as a byte.
    */
   public final void sendAmountChange(int service, int change) {
      try {
         Message packet;
         (packet = this.createPacket((byte)101)).getOutput().writeShort(service);
         packet.getOutput().writeByte(change);
         this.connection.send(packet);
      } catch (Exception e) {
         ;
      }
   }

   /**
    * The sub-code is chosen by the caller. Example: subCode 3 and i 12 give 66, 3, then the short
    * 12, the same bytes sendTradePutIn(12) produces; subCode 4 matches sendTradeTakeOut.
    */
   public final void sendByteShortCode66(int i, int subCode) {
      try {
         Message packet;
         (packet = this.createPacket((byte)66)).getOutput().writeByte(subCode);
         packet.getOutput().writeShort(i);
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Sub-code 4 of opcode 66, followed by the item id as a short.
    */
   public final void sendTradeTakeOut(int itemId) {
      try {
         Message packet;
         (packet = this.createPacket((byte)66)).getOutput().writeByte(4);
         packet.getOutput().writeShort(itemId);
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Sub-code 3 of opcode 66, followed by the item id as a short.
    */
   public final void sendTradePutIn(int itemId) {
      try {
         Message packet;
         (packet = this.createPacket((byte)66)).getOutput().writeByte(3);
         packet.getOutput().writeShort(itemId);
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * The payload depends on type. Type 0 adds id as a short, type 1 adds id as a byte and then
    * quantity as a short, and type 2 adds id as a byte. Any other type sends only the two header
    * bytes.
    */
   public final void sendUseItem(short id, int type, int quantity) {
      // Example: id 20, type 1, quantity 3 give 66, 2, 1, the byte 20, then the short 3; with type
      // 0 the same id goes out as a short and quantity is not written.
      try {
         Message packet;
         (packet = this.createPacket((byte)66)).getOutput().writeByte(2);
         packet.getOutput().writeByte(type);
         if(type == 0) {
            packet.getOutput().writeShort(id);
         } else if(type == 1) {
            packet.getOutput().writeByte(id);
            packet.getOutput().writeShort(quantity);
         } else if(type == 2) {
            packet.getOutput().writeByte(id);
         }

         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Opcode 50: the type byte first, then id as a short, the reverse of the parameter order.
    */
   public final void sendGuildRequest(int id, byte type) {
      try {
         Message packet;
         (packet = this.createPacket((byte)50)).getOutput().writeByte(type);
         packet.getOutput().writeShort(id);
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Sends opcode 4 with x and y as shorts only while no map is loading and TileMap.isBlocked
    * reports the spot free. Each coordinate is divided by 16 to find the tile; example: x 40, y
    * 35, mapWidth 20 gives 2 * 20 + 2 = 42, and the packet goes out only if tiles has more than 42
    * entries. Otherwise nothing is sent and the caller is not told.
    */
   public final void sendWalk(int x, int y) {
      if(!TileMap.loading && !TileMap.isBlocked(x, y, 2)) {
         int tileIndex = y / 16 * TileMap.mapWidth + x / 16;
         if(tileIndex < TileMap.tiles.length) {
            Message packet = this.createPacket((byte)4);

            try {
               packet.getOutput().writeShort(x);
               packet.getOutput().writeShort(y);
            } catch (Exception e) {
               ;
            }

            // send runs outside the try, so a write failure still sends whatever was written, and
            // an unset connection throws to the caller.
            this.connection.send(packet);
            packet.close();
         }

      }
   }

   /**
    * Opcode 5 with the drop id as a short; as in sendWalk, send and close sit outside the try, so
    * exceptions from them reach the caller.
    */
   public final void sendPickUp(short dropId) {
      Message packet = this.createPacket((byte)5);

      try {
         packet.getOutput().writeShort(dropId);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Opcode 9: target id as a short, then the skill byte.
    */
   public final void sendCast(short targetId, byte skill) {
      Message packet = this.createPacket((byte)9);

      try {
         packet.getOutput().writeShort(targetId);
         packet.getOutput().writeByte(skill);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Opcode 106: skill byte, target count byte, then each target's id as a short. Example: skill 3
    * with targets whose ids are 10 and 11 gives 3, 2, 10, 11. Every element must be a GameObject;
    * a failed cast or a null Vector is caught mid-write, and the partly filled packet is still
    * sent.
    */
   public final void sendAttack(byte skill, Vector targets) {
      Message packet = this.createPacket((byte)106);

      try {
         packet.getOutput().writeByte(skill);
         packet.getOutput().writeByte(targets.size());

         for(int i = 0; i < targets.size(); ++i) {
            packet.getOutput().writeShort(((GameObject)targets.elementAt(i)).id);
         }
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Opcode 6: x as a short, then y as a byte.
    */
   public final void sendShortByteCode6(short x, byte y) {
      Message packet = this.createPacket((byte)6);

      try {
         packet.getOutput().writeShort(x);
         packet.getOutput().writeByte(y);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Opcode 51 with a fixed layout: the constant 1, x as a short, the constant 0, quantity as a
    * byte, then the constant short 0.
    */
   public final void sendCode51(short x, byte y, byte quantity, short quality) {
      Message packet = this.createPacket((byte)51);

      try {
         packet.getOutput().writeByte(1);
         packet.getOutput().writeShort(x);
         packet.getOutput().writeByte(0);
         packet.getOutput().writeByte(quantity);
         packet.getOutput().writeShort(0);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Opcode 7 with kind as a short.
    */
   public final void sendKindDetailRequest(short kind) {
      Message packet = this.createPacket((byte)7);

      try {
         packet.getOutput().writeShort(kind);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.close();
   }

   // Builds the packet and releases it without sending
   public final void sendCode11() {
      Message packet = this.createPacket((byte)11);
      packet.close();
   }

   /**
    * Opcode 13: the mode byte first, then the character id as a full int.
    */
   public final void sendChooseCharacter(int characterId, int mode) {
      try {
         Message packet;
         (packet = this.createPacket((byte)13)).getOutput().writeByte(mode);
         packet.getOutput().writeInt(characterId);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }
   }

   /**
    * Opcode 14: the name, then class, style id, style index and color as bytes, and last the
    * current language code. Language.current must be a valid index into codes here: there is no
    * fallback as in sendLoginInfo, and only IOException is caught.
    */
   public final void sendCreateCharacter(String name, int classIndex, int styleId, int styleIndex, int color) {
      Message packet = this.createPacket((byte)14);

      try {
         packet.getOutput().writeUTF(name);
         packet.getOutput().writeByte(classIndex);
         packet.getOutput().writeByte(styleId);
         packet.getOutput().writeByte(styleIndex);
         packet.getOutput().writeByte(color);
         packet.getOutput().writeByte(Language.codes[Language.current]);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }
   }

   /**
    * Opcode -1 with the single byte 2.
    */
   public final void sendServerListRequest() {
      Message packet = this.createPacket((byte)-1);

      try {
         packet.getOutput().writeByte(2);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Picks the opcode from type: 3 sends 18 and 4 sends 19, each with x as a short; 6 and 7 send
    * -41 with type as a byte before x; 14 sends -65 with x. Any other type builds and sends
    * nothing. Example: type 7, x 30 gives -41, 7, then the short 30.
    */
   public final void sendConditionalCode(byte type, short x) {
      try {
         if(type == 3) {
            Message packet;
            (packet = this.createPacket((byte)18)).getOutput().writeShort(x);
            this.connection.send(packet);
            packet.close();
         } else if(type == 4) {
            Message packet;
            (packet = this.createPacket((byte)19)).getOutput().writeShort(x);
            this.connection.send(packet);
            packet.close();
         } else if(type == 7 || type == 6) {
            Message packet;
            (packet = this.createPacket((byte)-41)).getOutput().writeByte(type);
            packet.getOutput().writeShort(x);
            this.connection.send(packet);
            packet.close();
         } else if(type == 14) {
            Message packet;
            (packet = this.createPacket((byte)-65)).getOutput().writeShort(x);
            this.connection.send(packet);
         }
      } catch (IOException e) {
         ;
      }
   }

   /**
    * Opcode 88 with no payload. close sits outside the try, so it still runs when send throws.
    */
   public final void sendResetPosition() {
      Message packet = this.createPacket((byte)88);

      try {
         this.connection.send(packet);
      } catch (Exception e) {
         ;
      }

      packet.close();
   }

   /**
    * Opcode 81 with no payload.
    */
   public final void sendCode81() {
      Message packet = this.createPacket((byte)81);

      try {
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Opcode 21 with two shorts in argument order.
    */
   public final void sendShortPair21(short first, short second) {
      try {
         Message packet;
         (packet = this.createPacket((byte)21)).getOutput().writeShort(first);
         packet.getOutput().writeShort(second);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Opcode 22 with mode as its only byte.
    */
   public final void sendOpenForge(int mode) {
      try {
         Message packet;
         (packet = this.createPacket((byte)22)).getOutput().writeByte(mode);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Records the destination on the WaitScreen and clears the player's path target before building
    * opcode 12 with map id, x and y as shorts. Both updates happen even if writing or sending
    * fails, and GameCanvas.world.player must be non-null, or an uncaught NullPointerException
    * stops the method before any packet is built.
    */
   public final void sendTravel(int mapId, int x, int y) {
      WaitScreen.getInstance().setTarget(mapId, x, y);
      GameCanvas.world.player.pathTarget = null;
      Message packet = this.createPacket((byte)12);

      try {
         packet.getOutput().writeShort(mapId);
         packet.getOutput().writeShort(x);
         packet.getOutput().writeShort(y);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Same opcode and three-short layout as sendTravel, but with the fixed values -500, 0, 0 and
    * without touching WaitScreen or the player.
    */
   public final void sendResetShorts12(int a, int b, int c) {
      Message packet = this.createPacket((byte)12);

      try {
         packet.getOutput().writeShort(-500);
         packet.getOutput().writeShort(0);
         packet.getOutput().writeShort(0);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Opcode 23 with a single byte; sendForgeApply shares the opcode and sends two bytes, so only
    * the length differs between the two shapes.
    */
   public final void sendTalk(int code) {
      try {
         Message packet;
         (packet = createPacket((byte) 23)).getOutput().writeByte(code);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Opcode 23 with itemId then slot, both as bytes.
    */
   public final void sendForgeApply(int itemId, int slot) {
      try {
         Message packet;
         (packet = this.createPacket((byte)23)).getOutput().writeByte(itemId);
         packet.getOutput().writeByte(slot);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   // Writes the total count, then each stack's item id repeated once per unit
   public final void sendBuyUnits(Vector items) {
      Message packet = this.createPacket((byte)74);

      // Example: stacks (id 7, count 2) and (id 9, count 1) give the total 3, then the shorts 7,
      // 7, 9. A stack with count 0 adds nothing, every element must be an InventoryItem, and
      // failures are printed.
      try {
         int total = 0;

         int i;
         InventoryItem item;
         for(i = 0; i < items.size(); ++i) {
            item = (InventoryItem)items.elementAt(i);
            total += item.count;
         }

         packet.getOutput().writeShort(total);

         for(i = 0; i < items.size(); ++i) {
            item = (InventoryItem)items.elementAt(i);

            // total is reused as the per-unit counter once it has been written.
            for(total = 0; total < item.count; ++total) {
               packet.getOutput().writeShort(item.itemId);
            }
         }

         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Opcode -76: index as a short, then b as a byte, the reverse of the parameter order.
    */
   public final void sendShortByteNeg76(byte b, short index) {
      Message packet = this.createPacket((byte)-76);

      try {
         packet.getOutput().writeShort(index);
         packet.getOutput().writeByte(b);
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Opcode -76 carrying only the constant short -10000, without the trailing byte that
    * sendShortByteNeg76 adds.
    */
   public final void sendDefaultShortNeg76() {
      Message packet = this.createPacket((byte)-76);

      try {
         packet.getOutput().writeShort(-10000);
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Opcode 24: an item count byte, then for each item its type byte, the id of the cloth looked
    * up in ClothCatalog by item.clothId as a short, and a constant short 1. Type 3 items add a
    * color byte: the avatar's color when it is 0 or more, the cloth's own color when it is
    * negative. Example: one type-3 item with avatar color -1 and cloth color 4 ends with the byte
    * 4.
    */
   public final void sendItemList24(Vector items) {
      Message packet = this.createPacket((byte)24);

      try {
         packet.getOutput().writeByte(items.size());

         for(int i = 0; i < items.size(); ++i) {
            Item item = (Item)items.elementAt(i);
            Cloth cloth = ClothCatalog.get(item.clothId);
            packet.getOutput().writeByte(item.type);
            packet.getOutput().writeShort(cloth.id);
            packet.getOutput().writeShort(1);
            if(item.type == 3) {
               if(Avatar.getInstance().color >= 0) {
                  packet.getOutput().writeByte(Avatar.getInstance().color);
               } else {
                  packet.getOutput().writeByte(cloth.color);
               }
            }
         }

         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }
   }

   /**
    * Shares opcode 24 with sendItemList24, but every entry starts with the type byte 4, followed
    * by slot and count as shorts.
    */
   public final void sendItemPairs24(Vector items) {
      Message packet = createPacket((byte) 24);
      try {
         packet.getOutput().writeByte(items.size());
         for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            packet.getOutput().writeByte(4);
            packet.getOutput().writeShort(item.slot);
            packet.getOutput().writeShort(item.count);
         }
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }
   }

   /**
    * Opcode 27 with one string.
    */
   public final void sendString27(String text) {
      Message packet = this.createPacket((byte)27);

      try {
         packet.getOutput().writeUTF(text);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Opcode 70 with no payload.
    */
   public final void sendCode70() {
      Message packet = this.createPacket((byte)70);

      try {
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Opcode 68 with one short; sendShortCode69, 28 and 29 use the same layout under their own
    * opcodes.
    */
   public final void sendShortCode68(short tile) {
      Message packet = this.createPacket((byte)68);

      try {
         packet.getOutput().writeShort(tile);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Opcode 69 with one short.
    */
   public final void sendShortCode69(short tile) {
      Message packet = this.createPacket((byte)69);

      try {
         packet.getOutput().writeShort(tile);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Opcode 28 with one short.
    */
   public final void sendShortCode28(short tile) {
      Message packet = this.createPacket((byte)28);

      try {
         packet.getOutput().writeShort(tile);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Opcode 78: item id as a short, then type as a byte.
    */
   public final void sendSellStack(short itemId, byte type) {
      Message packet = this.createPacket((byte)78);

      try {
         packet.getOutput().writeShort(itemId);
         packet.getOutput().writeByte(type);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Opcode 29 with one short.
    */
   public final void sendShortCode29(short tile) {
      Message packet = this.createPacket((byte)29);

      try {
         packet.getOutput().writeShort(tile);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Opcode 61 with the id as a short.
    */
   public final void sendMonsterDetailsRequest(short id) {
      Message packet = this.createPacket((byte)61);

      try {
         packet.getOutput().writeShort(id);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Opcode 31 with no payload and no try block, so any exception from send reaches the caller.
    */
   public final void sendGoHome() {
      Message packet = this.createPacket((byte)31);
      this.connection.send(packet);
      packet.close();
   }

   /**
    * Opcode 34: x as a byte, then typeId as a short.
    */
   public final void sendTemplateRequest(int x, int typeId) {
      Message packet = this.createPacket((byte)34);

      try {
         packet.getOutput().writeByte(x);
         packet.getOutput().writeShort(typeId);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Opcode 36 with skill as one byte.
    */
   public final void sendAddSkillPoint(int skill) {
      Message packet = this.createPacket((byte)36);

      try {
         packet.getOutput().writeByte(skill);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * The user and password are followed by the same client id, version and channel strings as
    * in login.
    */
   public final void sendRegister(String user, String password) {
      Message packet = this.createPacket((byte)39);

      // The writes sit inside the try but send does not, so if a write fails the part written so
      // far is still sent.
      try {
         packet.getOutput().writeUTF(user);
         packet.getOutput().writeUTF(password);
         GameMidlet.clientId.trim();
         packet.getOutput().writeUTF(GameMidlet.clientId);
         packet.getOutput().writeUTF(GameMidlet.clientVersion);
         packet.getOutput().writeUTF(GameMidlet.clientChannel);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * The yes byte is appended only when kind is 1.
    */
   public final void sendAnswer(short id, byte kind, boolean yes) {
      Message packet = this.createPacket((byte)-11);

      // Example: kind 1, id 8, yes true gives -11, 1, the short 8, then true; kind 2 stops after
      // the id.
      try {
         packet.getOutput().writeByte(kind);
         packet.getOutput().writeShort(id);
         if(kind == 1) {
            packet.getOutput().writeBoolean(yes);
         }
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -5 with two strings in argument order.
    */
   public final void sendStringPair(String x, String y) {
      Message packet = this.createPacket((byte)-5);

      try {
         packet.getOutput().writeUTF(x);
         packet.getOutput().writeUTF(y);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -6 with the name as its only string.
    */
   public final void sendRemoveFriend(String name) {
      Message packet = this.createPacket((byte)-6);

      try {
         packet.getOutput().writeUTF(name);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -7: y as a byte first, then the monster id as a short.
    */
   public final void sendChooseMonster(int monsterId, byte y) {
      Message packet = this.createPacket((byte)-7);

      try {
         packet.getOutput().writeByte(y);
         packet.getOutput().writeShort(monsterId);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -8 with two bytes, x then y.
    */
   public final void sendByteByteCode(byte x, int y) {
      Message packet = this.createPacket((byte)-8);

      try {
         packet.getOutput().writeByte(x);
         packet.getOutput().writeByte(y);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -9 with no payload; with no try, a failing send reaches the caller.
    */
   public final void sendCodeNeg9() {
      Message packet = this.createPacket((byte)-9);
      this.connection.send(packet);
   }

   /**
    * Opcode -10: id as a short, then the text.
    */
   public final void sendGuildText(short id, String text) {
      Message packet = this.createPacket((byte)-10);

      try {
         packet.getOutput().writeShort(id);
         packet.getOutput().writeUTF(text);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * GameCanvas.reset runs before the packet is built, so the reset happens even when sending
    * fails; the packet is opcode -12 with value as a short.
    */
   public final void sendShortAfterReset(int value) {
      GameCanvas.reset();
      Message packet = this.createPacket((byte)-12);

      try {
         packet.getOutput().writeShort(value);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -13 with one name string.
    */
   public final void sendKickMember(String name) {
      Message packet = this.createPacket((byte)-13);

      try {
         packet.getOutput().writeUTF(name);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -14 with no payload.
    */
   public final void sendDissolveGuild() {
      Message packet = this.createPacket((byte)-14);
      this.connection.send(packet);
   }

   /**
    * Opcode -15 with no payload.
    */
   public final void sendCodeNeg15() {
      Message packet = this.createPacket((byte)-15);
      this.connection.send(packet);
   }

   /**
    * Opcode -16 with the chat text as one string.
    */
   public final void sendChat(String text) {
      Message packet = this.createPacket((byte)-16);

      try {
         packet.getOutput().writeUTF(text);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * The payload depends on mode. Mode 0 adds the string and mode 2 adds the int. Other
    * values send only the mode byte.
    */
   public final void sendStringOrInt(String string, byte mode, int value) {
      Message packet = this.createPacket((byte)-17);

      // Example: mode 2 and value 500 give -17, 2, then the int 500; mode 0 writes the string
      // instead and leaves value out.
      try {
         packet.getOutput().writeByte(mode);
         if(mode == 0) {
            packet.getOutput().writeUTF(string);
         } else if(mode == 2) {
            packet.getOutput().writeInt(value);
         }
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -18 with one string.
    */
   public final void sendStringCodeNeg18(String text) {
      Message packet = this.createPacket((byte)-18);

      try {
         packet.getOutput().writeUTF(text);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Game state is reset first. Both values are written as bytes under opcode -19.
    */
   public final void sendBytePairAfterReset(int a, int b) {
      GameCanvas.reset();
      Message packet = this.createPacket((byte)-19);

      try {
         packet.getOutput().writeByte(a);
         packet.getOutput().writeByte(b);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -20 with the amount as a full int.
    */
   public final void sendTransferMoney(int amount) {
      Message packet = this.createPacket((byte)-20);

      try {
         packet.getOutput().writeInt(amount);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -21 with the item id as a short.
    */
   public final void sendDiscard(int itemId) {
      Message packet = this.createPacket((byte)-21);

      try {
         packet.getOutput().writeShort(itemId);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -22: option as a short, then value as a byte.
    */
   public final void sendTalkOption(short option, byte value) {
      Message packet = this.createPacket((byte)-22);

      try {
         packet.getOutput().writeShort(option);
         packet.getOutput().writeByte(value);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * The trailing byte is present only when kind is 0.
    */
   public final void sendDrop(short itemId, int kind, byte count) {
      Message packet = this.createPacket((byte)-23);

      // Example: kind 0, item 15, count 3 gives -23, 0, the short 15, then 3; kind 1 stops after
      // the item id.
      try {
         packet.getOutput().writeByte(kind);
         packet.getOutput().writeShort(itemId);
         if(kind == 0) {
            packet.getOutput().writeByte(count);
         }
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -24 with the constant byte 0.
    */
   public final void sendHelpRequest(int value) {
      Message packet = this.createPacket((byte)-24);

      try {
         packet.getOutput().writeByte(0);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -27 with four bytes in argument order.
    */
   public final void sendFourBytes(int a, int b, int c, byte d) {
      Message packet = this.createPacket((byte)-27);

      try {
         packet.getOutput().writeByte(a);
         packet.getOutput().writeByte(b);
         packet.getOutput().writeByte(c);
         packet.getOutput().writeByte(d);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -28 with one string; a write failure is printed, and the packet is still sent because
    * send follows the try.
    */
   public final void sendStringCodeNeg28(String text) {
      Message packet = this.createPacket((byte)-28);

      try {
         packet.getOutput().writeUTF(text);
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -31: id as a short, b as a byte, then the text.
    */
   public final void sendShortByteString(int id, byte b, String text) {
      Message packet = this.createPacket((byte)-31);

      try {
         packet.getOutput().writeShort(id);
         packet.getOutput().writeByte(b);
         packet.getOutput().writeUTF(text);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -30: id as a short, then b and value as bytes.
    */
   public final void sendShortByteByte2(int id, byte b, int value) {
      Message packet = this.createPacket((byte)-30);

      try {
         packet.getOutput().writeShort(id);
         packet.getOutput().writeByte(b);
         packet.getOutput().writeByte(value);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -32: id as a short, type as a byte, the text, then value as a byte.
    */
   public final void sendShortByteStringByte(int id, byte type, String text, int value) {
      Message packet = this.createPacket((byte)-32);

      try {
         packet.getOutput().writeShort(id);
         packet.getOutput().writeByte(type);
         packet.getOutput().writeUTF(text);
         packet.getOutput().writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -33: x and y are divided by 16 before being written as bytes, then a follows as a
    * short. Example: x 47, y 33 become 2 and 2; integer division drops the remainder, so every x
    * from 32 to 47 gives 2.
    */
   public final void sendTileCoordsShort(int x, int y, short a) {
      Message packet = this.createPacket((byte)-33);

      try {
         packet.getOutput().writeByte(x / 16);
         packet.getOutput().writeByte(y / 16);
         packet.getOutput().writeShort(a);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -34 with the constant byte 0.
    */
   public final void sendZeroCodeNeg34(int value) {
      Message packet = this.createPacket((byte)-34);

      try {
         packet.getOutput().writeByte(0);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -35 with value as one byte.
    */
   public final void sendRefine(int value) {
      Message packet = this.createPacket((byte)-35);

      try {
         packet.getOutput().writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -36: the mode byte, and only for mode 1 a group count byte and each group's id as a
    * short. mode is reused as the loop counter once it is written. Example: mode 1 with groups 4
    * and 9 gives -36, 1, 2, 4, 9; mode 0 sends only -36, 0.
    */
   public final void sendModeList(int mode, Vector viewedGroups) {
      Message packet = this.createPacket((byte)-36);

      try {
         packet.getOutput().writeByte(mode);
         if(mode == 1) {
            packet.getOutput().writeByte(viewedGroups.size());

            for(mode = 0; mode < viewedGroups.size(); ++mode) {
               Group group = (Group)viewedGroups.elementAt(mode);
               packet.getOutput().writeShort(group.id);
            }
         }
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * The quantities array is written without its own length. The receiver has to know how many
    * bytes follow the item ids.
    */
   public final void sendCombine(Vector items, byte[] quantities) {
      Message packet = this.createPacket((byte)-61);

      // Example: items with ids 3 and 5 and quantities {1, 2} give -61, 2, the shorts 3 and 5,
      // then the bytes 1 and 2.
      try {
         packet.getOutput().writeByte(items.size());

         int i;
         for(i = 0; i < items.size(); ++i) {
            Item item = (Item)items.elementAt(i);
            packet.getOutput().writeShort(item.id);
         }

         for(i = 0; i < quantities.length; ++i) {
            packet.getOutput().writeByte(quantities[i]);
         }
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -37 with x as one byte.
    */
   public final void sendByteCodeNeg37(int x) {
      Message packet = this.createPacket((byte)-37);

      try {
         packet.getOutput().writeByte(x);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -45: y as a byte first, then x as a short.
    */
   public final void sendByteShortNeg45(short x, byte y) {
      Message packet = this.createPacket((byte)-45);

      try {
         packet.getOutput().writeByte(y);
         packet.getOutput().writeShort(x);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * All three bytes are written only when id is -1. Otherwise only id is sent.
    */
   public final void sendTreeRequest(int id, int y, int a) {
      Message packet = new Message((byte)-48);

      // Example: id -1, y 4, a 2 give -48, -1, 4, 2; id 6 gives -48, 6.
      try {
         if(id == -1) {
            packet.getOutput().writeByte(id);
            packet.getOutput().writeByte(y);
            packet.getOutput().writeByte(a);
         } else {
            packet.getOutput().writeByte(id);
         }
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -49: the short number is passed to writeByte, so the field is one byte wide; errors
    * are printed.
    */
   public final void sendBuyNumber(short number) {
      Message packet = new Message((byte)-49);

      try {
         packet.getOutput().writeByte(number);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.connection.send(packet);
   }

   // Writes the first x rows of the matrix
   public final void sendByteMatrix(short x, short y, byte[][] b) {
      Message packet = new Message((byte)-52);

      // The first byte comes from Avatar.selectedPart, not from a parameter, then y follows as a
      // short. Row lengths are not sent, so the receiver must know them. Example: x 2 with rows of
      // 3 bytes each adds six bytes. An x larger than b.length fails on the missing row; the error
      // is printed and the rows written so far are sent.
      try {
         packet.getOutput().writeByte(Avatar.selectedPart);
         packet.getOutput().writeShort(y);

         for(int row = 0; row < x; ++row) {
            for(int col = 0; col < b[row].length; ++col) {
               packet.getOutput().writeByte(b[row][col]);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -68: the action byte, item id as a short, a as a short, then b as a byte.
    */
   public final void sendTrain(short itemId, int action, int a, int b) {
      Message packet = new Message((byte)-68);

      try {
         packet.getOutput().writeByte(action);
         packet.getOutput().writeShort(itemId);
         packet.getOutput().writeShort(a);
         packet.getOutput().writeByte(b);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.connection.send(packet);
   }

   /**
    * Shares opcode -52 with sendByteMatrix: mode as a byte, then page as a short.
    */
   public final void sendPlayerListRequest(int mode, short page) {
      Message packet = new Message((byte)-52);

      try {
         packet.getOutput().writeByte(mode);
         packet.getOutput().writeShort(page);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -51 with one short.
    */
   public final void sendShortCodeNeg51(short x) {
      Message packet = new Message((byte)-51);

      try {
         packet.getOutput().writeShort(x);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.connection.send(packet);
   }

   /**
    * The player id goes out as a byte, then the page as a short, like
    * sendByteMinusOneShortNeg57, which fixes the byte at -1.
    */
   public final void sendFriendListRequest(int playerId, int page) {
      Message packet = new Message((byte)-57);

      try {
         packet.getOutput().writeByte(playerId);
         packet.getOutput().writeShort(page);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.connection.send(packet);
   }

   public final void sendByteMinusOneShortNeg57(int x) {
      Message packet = new Message((byte)-57);

      try {
         packet.getOutput().writeByte(-1);
         packet.getOutput().writeShort(x);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -59 with action then code, one byte each.
    */
   public final void sendTendPlant(byte action, byte code) {
      Message packet = new Message((byte)-59);

      try {
         packet.getOutput().writeByte(action);
         packet.getOutput().writeByte(code);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.connection.send(packet);
   }

   /**
    * Opcode 87 with index as one byte.
    */
   public final void sendServiceSelect(int index) {
      Message packet = new Message((byte)87);

      try {
         packet.getOutput().writeByte(index);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.connection.send(packet);
   }

   /**
    * Opcode -64: x as a byte, item id as a short, quantity as a byte.
    */
   public final void sendHandOver(int x, int itemId, int quantity) {
      Message packet = new Message((byte)-64);

      try {
         packet.getOutput().writeByte(x);
         packet.getOutput().writeShort(itemId);
         packet.getOutput().writeByte(quantity);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.connection.send(packet);
   }

   /**
    * Sub-code 5 of opcode 66 with nothing after it.
    */
   public final void sendTradeAgree() {
      Message packet = this.createPacket((byte)66);

      try {
         packet.getOutput().writeByte(5);
         this.connection.send(packet);
         packet.close();
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Opcode -66: y is written before x, the reverse of the parameter order.
    */
   public final void sendBytePairNeg66(int x, int y) {
      Message packet = this.createPacket((byte)-66);

      try {
         packet.getOutput().writeByte(y);
         packet.getOutput().writeByte(x);
         this.connection.send(packet);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Opcode -67: value as a short, then b as a byte.
    */
   public final void sendShortByteNeg67(int value, byte b) {
      Message packet = this.createPacket((byte)-67);

      try {
         packet.getOutput().writeShort(value);
         packet.getOutput().writeByte(b);
         this.connection.send(packet);
      } catch (Exception e) {
         ;
      }

   }

   // The list of id/value pairs is terminated by a -1 byte
   public final void sendParsedLists(int x, Vector ids, int y, Vector values, int reserved) {
      Message packet = this.createPacket((byte)-69);

      // x is written first and then reused as the loop index. ids and values hold decimal strings
      // parsed with Short.parseShort and Byte.parseByte, and values needs at least as many entries
      // as ids. A parse failure, such as 200 for a byte, is caught before send, so nothing goes
      // out. Example: ids 12 and 40 with values 3 and 1 give count 2, the pairs (12, 3) and (40,
      // 1), then -1.
      try {
         packet.getOutput().writeShort(x);
         packet.getOutput().writeByte(y);
         packet.getOutput().writeByte(ids.size());

         for(x = 0; x < ids.size(); ++x) {
            short id = Short.parseShort((String)ids.elementAt(x));
            packet.getOutput().writeShort(id);
            packet.getOutput().writeByte(Byte.parseByte((String)values.elementAt(x)));
         }

         packet.getOutput().writeByte(-1);
         this.connection.send(packet);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Sub-code 0 of opcode 62: id as a short, then first and second as full ints.
    */
   public final void sendOpcode62Ints(int type, int id, int first, int second) {
      Message packet = this.createPacket((byte)62);

      try {
         packet.getOutput().writeByte(0);
         packet.getOutput().writeShort(id);
         packet.getOutput().writeInt(first);
         packet.getOutput().writeInt(second);
         this.connection.send(packet);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Sub-code 3: value as a byte before id as a short, the reverse of the parameter order.
    */
   public final void sendOpcode62Three(int id, int value) {
      Message packet = this.createPacket((byte)62);

      try {
         packet.getOutput().writeByte(3);
         packet.getOutput().writeByte(value);
         packet.getOutput().writeShort(id);
         this.connection.send(packet);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Sub-code 6: value as a byte, id as a short, then amount as a full int.
    */
   public final void sendOpcode62Six(int id, int value, int amount) {
      Message packet = this.createPacket((byte)62);

      try {
         packet.getOutput().writeByte(6);
         packet.getOutput().writeByte(value);
         packet.getOutput().writeShort(id);
         packet.getOutput().writeInt(amount);
         this.connection.send(packet);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Sub-code 4 with value as one byte.
    */
   public final void sendOpcode62Four(int value) {
      Message packet = this.createPacket((byte)62);

      try {
         packet.getOutput().writeByte(4);
         packet.getOutput().writeByte(value);
         this.connection.send(packet);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Sub-code 5 with nothing after it.
    */
   public final void sendOpcode62Five() {
      Message packet = this.createPacket((byte)62);

      try {
         packet.getOutput().writeByte(5);
         this.connection.send(packet);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Sub-code 2 followed by five bytes in argument order; the caught exception is named ex because
    * e is already a parameter.
    */
   public final void sendOpcode62Two(int a, int b, int c, int d, int e) {
      Message packet = this.createPacket((byte)62);

      try {
         packet.getOutput().writeByte(2);
         packet.getOutput().writeByte(a);
         packet.getOutput().writeByte(b);
         packet.getOutput().writeByte(c);
         packet.getOutput().writeByte(d);
         packet.getOutput().writeByte(e);
         this.connection.send(packet);
      } catch (Exception ex) {
         ;
      }

   }

   /**
    * Sub-code 7 followed by one string.
    */
   public final void sendOpcode62Seven(String text) {
      Message packet = this.createPacket((byte)62);

      try {
         packet.getOutput().writeByte(7);
         packet.getOutput().writeUTF(text);
         this.connection.send(packet);
      } catch (Exception e) {
         ;
      }

   }
}
