package org.evlarex;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataColumnSpecCreator;
import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.knime.core.data.RowKey;
import org.knime.core.data.def.DefaultRow;
import org.knime.core.data.def.StringCell;
import org.knime.core.node.BufferedDataContainer;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.ExecutionContext;
import org.knime.core.node.Node;
import org.knime.core.node.NodeSettings;

/** The host's part in the tests: input tables, a node's settings and a dialog's controls. */
public final class Host {

    /** The launcher of the descriptor program's stand-in, as a user would set it in DrgExec. */
    public static final String STAND_IN = new File("stubs/dragon7/dragon7").getAbsolutePath();

    private Host() {
    }

    /** A table with one string column "Molecule", a row per molecule. */
    public static BufferedDataTable molecules(final String... molecules) {
        // The column is named "Molecule" to match the SrcColumn that runSettings sets.
        BufferedDataContainer container = new ExecutionContext().createDataContainer(new DataTableSpec("Input",
                new DataColumnSpecCreator("Molecule", StringCell.TYPE).createSpec()));
        for (int i = 0; i < molecules.length; i++) {
            // Row keys are "Row0", "Row1", ... in argument order. No molecules gives an empty
            // table.
            container.addRowToTable(new DefaultRow(RowKey.createRowKey(i), new StringCell(molecules[i])));
        }
        // The container must be closed before its table can be taken.
        container.close();
        return container.getTable();
    }

    /** The node's settings, as its model saves them. */
    public static NodeSettings settings(final Node node) {
        NodeSettings settings = new NodeSettings("model");
        node.saveSettingsTo(settings);
        return settings;
    }

    /** A node's settings to run the molecules of {@link #molecules} as SMILES through the stand-in. */
    public static NodeSettings runSettings(final Node node, final File tmpFolder) {
        // Starts from the model's saved settings, so keys not set here keep their defaults. Each
        // add replaces the value already under that key.
        NodeSettings settings = settings(node);
        settings.addString("SrcColumn", "Molecule");
        settings.addString("SrcType", "SMILES");
        settings.addString("DrgExec", STAND_IN);
        settings.addString("TmpFolder", tmpFolder.getPath());
        return settings;
    }

    /**
     * Column names in spec order, without the row ID.
     */
    public static List<String> columns(final BufferedDataTable table) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < table.getDataTableSpec().getNumColumns(); i++) {
            names.add(table.getDataTableSpec().getColumnSpec(i).getName());
        }
        return names;
    }

    /**
     * Each row is its key followed by each cell's toString, so missing or numeric cells appear as
     * their text, e.g. "7.0".
     */
    public static List<List<String>> rows(final BufferedDataTable table) {
        List<List<String>> rows = new ArrayList<>();
        for (DataRow row : table) {
            List<String> cells = new ArrayList<>();
            cells.add(row.getKey().getString());
            for (int i = 0; i < row.getNumCells(); i++) {
                DataCell cell = row.getCell(i);
                cells.add(cell.toString());
            }
            rows.add(cells);
        }
        return rows;
    }

    /** The components of a type under root, in the order a user sees them. */
    public static <T extends Component> List<T> all(final Component root, final Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container)root).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    /** The button or checkbox with this label under root. */
    public static AbstractButton button(final Component root, final String label) {
        for (AbstractButton button : all(root, AbstractButton.class)) {
            // Labels are trimmed before comparing, and the first match wins.
            if (label.equals(button.getText().trim())) {
                return button;
            }
        }
        // An AssertionError fails the calling test at this point.
        throw new AssertionError("No control labelled " + label);
    }
}
