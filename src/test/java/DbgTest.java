import org.junit.Test;
public class DbgTest {
    static void p(String s) throws Exception { System.out.println("DBG " + s + " | scene " + GameCanvas.currentScene + " opts " + Emulator.get("optionsOpen") + " dt " + Emulator.get("dialogTimer") + " dOpen " + Emulator.get("dialogOpen") + " r00 " + GameCanvas.roleTable[0][0] + " ready " + Emulator.get("readyFlag") + " msg " + Emulator.get("message") + " dw " + Emulator.get("dialogWidth") + " showInfo " + Emulator.get("showInfo") + " cc " + Emulator.get("charCount") + " more " + Emulator.get("moreText") + " drawn2 " + Emulator.get("drawn2") + " r09 " + GameCanvas.roleTable[0][9] + " r011 " + GameCanvas.roleTable[0][11]); }
    @Test
    public void dbg() throws Exception {
        Emulator.toMainMenu();
        Emulator.set("mainMenuIndex", Integer.valueOf(0));
        Emulator.press(Emulator.FIRE);
        Emulator.frames(3);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.player().positionX = 160; Emulator.player().positionY = 110;
        Emulator.frames(2);
        p("on spot");
        Emulator.press(Emulator.KEY_5);
        p("5");
        Emulator.press(Emulator.KEY_6);
        p("6");
        Emulator.press(Emulator.KEY_4);
        p("4");
        Emulator.press(Emulator.KEY_5);
        p("5 again");
        for (int i = 0; i < 12; i++) { Emulator.press(Emulator.KEY_5); p("5 page"); }
    }
}
