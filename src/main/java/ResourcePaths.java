/**
 * The JAR path of the body part files, by part type (0 head, 1 weapon, 2 body, 3 shield, 4
 * accessory, as GameCharacter asks for them): a part of type t and id n is the resource
 * prefixes[t] + n (PartSprite). The program ships no part files; a part that is not found
 * is drawn as missing.
 */
public final class ResourcePaths {
   /**
    * The part type is the index; e.g. type 2 with id 7 is the resource "/part/2_7".
    */
   public static String[] prefixes = {"/part/0_", "/part/1_", "/part/2_", "/part/3_", "/part/4_"};
}
