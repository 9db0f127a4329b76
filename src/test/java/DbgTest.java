import org.junit.Test;
public class DbgTest {
    static void p(String s) throws Exception { System.out.println("DBG " + s + " | scene " + GameCanvas.currentScene + " energy " + GameCanvas.energy + " mode " + GameCanvas.mode + " zone " + MapScreen.selectedZone + " pos " + Emulator.player().positionX + "," + Emulator.player().positionY + " facing " + Emulator.get("facing") + " ready " + Emulator.get("readyFlag")+ " inDialog " + Emulator.get("inDialog")); }
    @Test
    public void dbg() throws Exception {
        Emulator.toMainMenu();
        Emulator.set("mainMenuIndex", Integer.valueOf(0));
        Emulator.press(Emulator.FIRE);
        Emulator.frames(3);
        Emulator.press(Emulator.RIGHT_SOFT);
        p("skipped");
        Emulator.player().positionX = 20; Emulator.player().positionY = 230;
        Emulator.hold(Emulator.DOWN, 4);
        Emulator.frames(3);
        p("after down");
        Emulator.player().positionX = 110; Emulator.player().positionY = 230;
        Emulator.hold(Emulator.DOWN, 4);
        Emulator.frames(3);
        p("after down 2");
        Emulator.press(Emulator.LEFT);
        Emulator.frames(3);
        p("left");
        Emulator.press(Emulator.RIGHT);
        Emulator.frames(3);
        p("right");
        Emulator.press(Emulator.KEY_5);
        Emulator.frames(3);
        p("enter");
        Emulator.press(Emulator.KEY_1);
        Emulator.frames(2);
        p("panel " + Emulator.get("ended"));
        Emulator.press(Emulator.KEY_1);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.frames(2);
        p("pause " + Emulator.get("pauseMenuOpen"));
    }
}
