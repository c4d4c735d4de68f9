package unnamed;

/** A row of the settings panel: a section header (SectionRow) or a setting (ItemRow). */
public abstract class RowItem {
}
