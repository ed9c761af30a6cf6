/**
 * "Có" of the feed question: the chosen item is given to the pet, which the server takes as a use
 * of that item (the request of UseItemAction for an item: action 0 with its id).
 */
final class FeedPetConfirmCommand implements Action {
    private final SkillInfo template;
    private final Item food;

    /**
     * The source command is not kept; only the template and the item decide what is sent.
     */
    FeedPetConfirmCommand(FeedPetCommand source, SkillInfo template, Item food) {
        this.template = template;
        this.food = food;
    }

    public final void execute() {
        // The question closes first, so it closes even when nothing is sent.
        GameCanvas.closeDialog();
        // An item whose template is unknown is not sent.
        if (this.template != null && this.food != null) {
            GameCanvas.world.service.sendUseItem(this.food.id, 0, 0);
        }
    }
}
