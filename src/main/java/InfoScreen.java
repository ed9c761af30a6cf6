import javax.microedition.lcdui.Graphics;

/**
 * Scrollable information dialog with a title.
 */
public final class InfoScreen extends Screen {

    private int originX = 50; // dialog origin X axis
    private int originY = 20; // dialog origin Y axis
    private int viewWidth = GameCanvas.screenWidth - 100; // view width
    private int viewHeight = GameCanvas.screenHeight - 40
	    - Screen.fontSize; // view height
    private String[] lines; // description

    private String title; // dialog title
    private static InfoScreen instance; // singleton class

    // movement control
    private static int scrollTarget; // destination
    private static int scrollOffset; // offset counter
    private static int scrollVelocity; // scrolling speed
    private static int scrollDelta; // difference from position to destination
    private static int maxScroll; // maximum possible scroll distance
    private static int topLine = 0; // the line at the top of window
    private static int visibleLines = 0; // visible lines on window

    /**
     * Returns the shared dialog instance, creating it
     * on first use.
     *
     * @return dialog instance
     */
    public static InfoScreen getInstance() {
	// Created lazily; the scroll state is static, so all uses share one position.
	return instance == null ?
		(instance = new InfoScreen()) : instance;
    }

    /**
     * Sets up the close command and the number of
     * visible lines.
     */
    public InfoScreen() {
	rightCommand =
	    new Button("\u0110\u00f3ng", new CloseCommand(this));
	// Lines of 14 pixels fitting half the text area; for example, a view height of 230 gives
	// (200/2)/14 = 7.
	visibleLines = (((viewHeight-30)/2)/14);
    }

    /**
     * Show the information on screen.
     *
     * @param text the text to show
     * @param name the title
     */
    public final void show(String text, String name) {
	lines = Fonts.defaultFont.wrap(
		text, viewWidth-15);
	title = name;

	// scroll limit and reset
        maxScroll = 14
                * lines.length - (viewHeight
                - 25) + 15;
	if(maxScroll<0) {
	    maxScroll=0;
	}
        scrollTarget=0;
        scrollOffset=0;

        // Starts the bottom-line tracker one screen down, so scrolling down moves the view only
        // after the first screen.
        topLine = visibleLines;
	GameCanvas.currentScreen = this;
    }

    public final void paint(Graphics g) {
	GameCanvas.paintBackground(g);
	Resources.drawPanel(g, // draw frame
		originX, originY, viewWidth, viewHeight);
	Fonts.titleFont.drawString(g, title,
		originX+(viewWidth/2), originY+2,
		2); // title

	// text lines
	g.translate(originX, originY+25);
	g.setClip(0,0,viewWidth,viewHeight-30);
        // Shifts the drawing up by the scroll offset inside the clip.
        g.translate(0, -scrollOffset);

	// Draws only the lines that can be visible, starting at the first line under the offset.
	int start = scrollOffset/14;
	int end = start+((viewHeight)/14)+1;
	if (end>=lines.length) {
	    end=lines.length;
	}

	for (; start < end; start++) {
        Fonts.defaultFont.drawString(g,
            lines[start], 7, 5+start*14, 0);
	}

	super.paint(g);
    }

    public final void processKeys() {
        boolean moved=false;

	// scroll up
	if(GameCanvas.keyPressed[2]){
	    topLine--;
	    if(topLine<visibleLines){
	        topLine = visibleLines;
	    }
	    moved=true;
	}

	//scroll down
	else if(GameCanvas.keyPressed[8]){
	    moved=true;
	    if(scrollOffset<maxScroll) {
	        topLine++;
             }
	    // Keeps the bottom-line tracker from passing the last screen of lines.
	    if(topLine > lines.length-visibleLines+1) {
	        topLine = lines.length - visibleLines + 1;
	    }
	}

	if(moved) {
	    // Centres the tracked line in the view, then clamps the target between 0 and the scroll
	    // limit.
	    scrollTarget=topLine*14 -
		    ((viewHeight-25)/2);
	    if (scrollTarget < 0) {
		scrollTarget=0;
	    }
	    if (scrollTarget > maxScroll) {
		scrollTarget=maxScroll;
	    }
	}
	if (scrollOffset!=scrollTarget) {
	    // Eases toward the target: a quarter of the remaining distance per frame, with the low
	    // four bits of the velocity carried to the next frame.
	    scrollDelta = (scrollTarget-scrollOffset) << 2;
	    scrollVelocity += scrollDelta;
	    scrollOffset += scrollVelocity >> 4;
	    scrollVelocity &= 15;
	}
	super.processKeys();
    }
}
