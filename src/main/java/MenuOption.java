/**
 * Holds one menu option's label, id, cost, level and selected flag; the screen argument is not
 * kept.
 */
final class MenuOption
{
    int optionId;    
    int cost;
    int level;
    public boolean selected = false;
    public String label = "";

    public MenuOption(GameScreen menu, String optionName, int optionId, int cost)
    {        
        this.label = optionName;
        this.optionId = optionId;
        this.cost = 2;
    }
}
