/*
 * Builds a one-column table panel of strings, seeds it with two names and hands it to
 * ComponentTester along with the command-line arguments. The anonymous subclass decides when user
 * input is accepted and how it becomes a row.
 */
import solrafen.frameworks.ui.dev.ComponentTester;
import solrafen.frameworks.ui.table.OneTypeTablePanel;

/**
 * A window holding a list of names: Add asks for a name, Remove drops the selected ones.
 */
public class NamesExample {

    public static void main(String[] args) {
        OneTypeTablePanel<String> names = new OneTypeTablePanel<String>(String.class, new Object[] { "Name" },
                new OneTypeTablePanel.NamedType() {
                    public String getName() {
                        return "name";
                    }

                    public String getPluralName() {
                        return "names";
                    }
                }) {

            // Stores only the first input value, trimmed, so " Ada " becomes the row "Ada".
            protected String[] createRow(Object[] userInput) {
                return new String[] { userInput[0].toString().trim() };
            }

            protected boolean validateInput(Object[] userInput) {
                // Rejects an empty input array and a first value that is blank after trimming.
                return userInput.length > 0 && userInput[0].toString().trim().length() > 0;
            }
        };
        names.getTable().addRow(new String[] { "Ada" });
        names.getTable().addRow(new String[] { "Grace" });
        ComponentTester.start(names, args);
    }
}
