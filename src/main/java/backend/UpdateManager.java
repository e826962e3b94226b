package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

import main.Main;

/**
 * UpdateManager allows the user to find out if an update to the degree calculator is available.
 */
public class UpdateManager implements Runnable{

    /**
     * Title of this update manager. Appears in the bar of all JOptionPane windows.
     */
    private static String title = "Update Kestrel's Degree Calculator";

    /**
     * The major revision number that is available online
     */
    private int ma;

    /**
     * The minor revision number that is available online
     */
    private int mi;

    /**
     * The bug fix revision number that is available online.
     */
    private int bf;

    /**
     * True if auto updating has been attempted, false if not
     */
    private boolean auto = false;

    /**
     * True if the thread is running, false if not.
     */
    private boolean active = false;

    /**
     * Automatically checks the most recent version number and displays a dialog box if there
     * is an update available. If this is checked and no update is available or the program fails
     * to connect then it fails silently. If you activate a manual check while this is active then
     * it will just notify the user that the program is already trying to connect.
     */
    public void autoUpdate(){
        // active is set before the thread starts, so a second call made during a check starts no
        // new thread.
        if (!active){
            active = true;
            auto = true;
            Thread t = new Thread(this);
            t.start();
        }
    }

    /**
     * Manually checks the most recent version number and displays a dialog box to say whether
     * there is a new update available, whether there isn't, or whether the program has failed to
     * connect. If this is checked while the program is trying to connect then it notifies the user
     * that the program is already trying to connect.
     */
    public void manualUpdate(){
        if (!active){
            active = true;
            auto = false;
            Thread t = new Thread(this);
            t.start();
        } else {
            JOptionPane.showMessageDialog(null, "Program is already attempting to connect."
                    ,title,JOptionPane.WARNING_MESSAGE);
            // Clearing auto makes a running automatic check show a connection error if it fails,
            // because intAutoUpdate reads auto again in its catch.
            auto = false;
        }
    }

    /**
     * Run a thread of the program that will attempt to connect with the update information and
     * handle it when it does
     */
    public void run(){
        if (active){
            if (auto)
                intAutoUpdate();
            else
                intManualUpdate();
            // The flag is only cleared after the check returns. Both check methods catch every
            // Exception, so a failed check also clears it.
            active = false;
        }
    }

    /**
     * Runs the actual update checker automatically. Displays an error message if the program
     * fails to connect but only if auto is set to false.
     */
    private void intAutoUpdate(){
        try{
            if(update()){
                JOptionPane.showMessageDialog(null,"Update Available! \nVersion "+ma+"."+mi+"."+bf+" is available to download."
                        ,title,JOptionPane.WARNING_MESSAGE);
            }
        }catch(Exception err){
            // If auto is true then the error should fail silently, no point annoying the user
            // see Javadoc for the source of this part for an explanation.
            if (!auto){
                JOptionPane.showMessageDialog(null,"Program failed to connect to server."
                        ,title,JOptionPane.ERROR_MESSAGE);
            }
            System.out.println(err);
        }
    }

    /**
     * Runs the actual update checker manually. Displays a dialog box informing the user of
     * whether or not an update is available, or whether or not it failed to connect. If an error
     * occurs then an error message appears.
     */
    private void intManualUpdate(){
        try{
            if(update()){
                JOptionPane.showMessageDialog(null,"Update Available! \nVersion "+ma+"."+mi+"."+bf+" is available to download."
                        ,title,JOptionPane.WARNING_MESSAGE);
            }else{
                JOptionPane.showMessageDialog(null,"Program is up to date."
                        ,title,JOptionPane.INFORMATION_MESSAGE);
            }
        }catch(Exception err){
            JOptionPane.showMessageDialog(null,"Program failed to connect to server."
                    ,title,JOptionPane.ERROR_MESSAGE);
            System.out.println(err);
        }
    }

    /**
     * Opens up a URLConnection and gets the necessary data to compare to the program. Returns
     * a boolean value depending. If the update is available then it returns true, if it is up to
     * date then it returns false.
     * This method is only called by the intAutoUpdate and intManualUpdate methods, which is where
     * the error is handled.
     * @return True if the update is available, false if not.
     * @throws Exception If the program fails to connect
     * @see intAutoUpdate
     * @see intManualUpdate
     */
    private boolean update() throws Exception{
        // If this method fails then an exception must be thrown so the intAutoUpdate and
        // intManualUpdate methods can respond appropriately.
        try{
            boolean updateNeeded = false;
            URL url = new
            URL("http://updates.example/degreeupdate.dat");
            /* The file pointed to holds the available version number as three serialized
             * Integers, read in order into ma, mi and bf.
             */
            URLConnection connection = url.openConnection();
            // Both streams are closed by try-with-resources. Only Integer and its superclass
            // Number may be resolved, because a serialized Integer also describes Number. Any
            // other class fails with InvalidClassException before any object is made.
            try (InputStream stream = connection.getInputStream();
                    ObjectInputStream in = new ObjectInputStream(stream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!name.equals(Integer.class.getName()) && !name.equals(Number.class.getName()))
                        throw new InvalidClassException(name, "Unexpected class in version data");
                    return super.resolveClass(desc);
                }
            }) {
                // Exactly three Integers are read, in order. A shorter stream or another object
                // type throws, and the caller reports that as a connection failure.
                ma = (Integer)in.readObject();
                mi = (Integer)in.readObject();
                bf = (Integer)in.readObject();
            }
            // Compares the available version against this program's version 3.0.0
            if (ma>Main.MAJOR)
                updateNeeded = true;
            else if (ma == Main.MAJOR)
                if (mi>Main.MINOR)
                    updateNeeded = true;
                else  if (mi==Main.MINOR)
                    if (bf>Main.BUGFIX)
                        updateNeeded = true;
            // The versions are compared major first, then minor, then bug fix. For example, 2.5.0
            // online against 2.4.9 here is true at the minor step. Equal versions give false.
            return updateNeeded;
        }catch(Exception err){
            // The exception is thrown to the calling update method, which handles it there.
            throw err;
        }

    }

}
