/**
 * A skill that a teacher offers to teach: its name and its price in xu, as the server sends them.
 */
public final class SkillOffer {
    public String title = "";
    public int value;
}
