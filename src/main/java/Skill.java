/**
 * The skill table sent by the server, indexed by skill id: the icon drawn for each skill
 * (Resources.drawSkillIcon) and its cooldown in milliseconds.
 */
public final class Skill {
   /**
    * The table is empty until the server sends it. An id past its end has no entry.
    */
   public static Skill[] skills = new Skill[0];
   public int icon;
   public int cooldown;
}
