/**
 * Sends a travel request for one stage, shows the wait screen, resets loaded images and stores the
 * stage's name as the map name.
 */
final class SelectMapCommand implements Action {

    private final int stageIndex;
    private final String[] stageNames;
    private final short[] stageData;

    SelectMapCommand(GameScreen game, short[] data, int index, String[] names) {
        stageData = data;
        stageIndex = index;
        stageNames = names;
    }

    @Override
    public final void execute() {
        // stageData holds three shorts per stage, so stage 2 reads entries 6, 7 and 8.
        short second = stageData[stageIndex * 3 + 1];
        short third = stageData[stageIndex * 3 + 2];
        PacketSender.getInstance().sendTravel(stageData[stageIndex * 3], second, third);
        WaitScreen.getInstance().enter();
        Resources.resetImages();
        GameScreen.mapName = stageNames[stageIndex];
    }
}
