/*
 * Stores the nonzero coefficients of one row in three parallel arrays: slot i holds a variable id,
 * its coefficient and the slot of the next entry, and head names the first slot. Each insertion
 * walks the chain to find the predecessor with the largest smaller id, and the positional getters
 * count along the same chain. Insertions bump usageInRowCount and call addToRow on the owning
 * ArrayRow. Removals decrement the count and call removeFromRow when the caller asks. Variables
 * are looked up by id in cache.mIndexedVariables, and remove marks a freed slot with id -1 so
 * later insertions can reuse it before the arrays double.
 */
package solver;

import java.util.Arrays;

/**
 * Sparse row of variable coefficients, kept as a linked list inside parallel arrays
 * and ordered by variable id.
 */
public class SparseVariableRow implements ArrayRow.ArrayRowVariables {
    /**
     * Number of live entries; every walk stops after size steps as well as at a -1 link.
     */
    int size = 0;
    /**
     * add treats a coefficient whose magnitude is below this as zero. For example, adding 0.0005
     * is dropped, and a sum of 0.0004 removes the entry.
     */
    private static float epsilon = 0.001f;

    /**
     * Current array length, doubled on growth: 8, then 16, then 32.
     */
    private int capacity = 8;
    private SolverVariable lastVariable = null;

    private int[] variableIds = new int[8];
    private int[] nextIndexes = new int[8];
    private float[] values = new float[8];

    /**
     * -1 marks an empty row.
     */
    private int head = -1;
    /**
     * While not full, the highest slot handed out by sequential filling. Once full, it points at
     * the most recently freed slot.
     */
    private int tail = -1;
    /**
     * Set when tail reaches the end of the arrays; from then on, new entries need a freed slot or
     * growth.
     */
    private boolean full = false;

    private final ArrayRow system;
    protected final Cache cache;

    SparseVariableRow(ArrayRow arrayRow, Cache cache) {
        this.system = arrayRow;
        this.cache = cache;
    }

    @Override
    public final void clear() {
        // Detaches the row from each variable found in the cache, skipping missing ones. Only
        // head, tail, full and size are reset; array contents stay and are overwritten as slots
        // are reused.
        for (int i = this.head, count = 0; i != -1 && count < this.size; i = nextIndexes[i], count++) {
            SolverVariable solverVariable = cache.mIndexedVariables[variableIds[i]];
            if (solverVariable != null) {
                solverVariable.removeFromRow(this.system);
            }
        }

        this.head = -1;
        this.tail = -1;

        this.full = false;
        this.size = 0;
    }

    @Override
    public int getCurrentSize() {
        return size;
    }

    @Override
    public SolverVariable getVariable(int index) {
        // Counts along the chain, so index 0 is the smallest id; an index at or past size gives
        // null.
        int count = 0;
        int i = head;
        while (i != -1 && count < size) {
            if (count == index) {
                return cache.mIndexedVariables[variableIds[i]];
            }
            i = nextIndexes[i];
            count++;
        }
        return null;
    }

    @Override
    public boolean contains(SolverVariable var) {
        if (head == -1) {
            return false;
        }
        int count = 0;
        int i = head;
        while (i != -1 && count < size) {
            if (variableIds[i] == var.id) {
                return true;
            }
            i = nextIndexes[i];
            count++;
        }
        return false;
    }

    @Override
    public void add(SolverVariable variable, float value, boolean removeFromDefinition) {
        // Near-zero values are ignored, so adding nothing never creates an entry.
        if (value > -epsilon && value < epsilon) {
            return;
        }
        // An empty row always takes slot 0 as its head; tail moves forward only while the row is
        // not full.
        if (head == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndexes[head] = -1;
            variable.usageInRowCount++;
            variable.addToRow(this.system);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        int lastCandidate = -1;
        int i = head;
        int count = 0;
        while (i != -1 && count < size) {
            // A match sums the coefficients, and a sum within epsilon unlinks the entry. Because
            // the chain is ascending, lastCandidate is the slot just before the match and serves
            // as its predecessor. For example, 2.0 plus -1.9995 gives 0.0005, which snaps to 0 and
            // removes the entry.
            if (variableIds[i] == variable.id) {
                float newValue = values[i] + value;
                if (newValue > -epsilon && newValue < epsilon) {
                    newValue = 0;
                }

                values[i] = newValue;

                if (newValue == 0) {
                    if (i == head) {
                        head = nextIndexes[i];
                    } else {
                        nextIndexes[lastCandidate] = nextIndexes[i];
                    }
                    if (removeFromDefinition) {
                        variable.removeFromRow(this.system);
                    }

                    if (full) {
                        tail = i;
                    }

                    variable.usageInRowCount--;
                    size--;
                }
                return;
            }
            // Tracks the last slot with a smaller id, which becomes the predecessor on insertion.
            // With ids 2, 5 and 9 and a new id 7, it ends on the slot of 5.
            if (variableIds[i] < variable.id) {
                lastCandidate = i;
            }
            i = nextIndexes[i];
            count++;
        }
        // Chooses a free slot. While filling, it takes the slot after tail. When full, it takes
        // tail itself if remove marked it -1, otherwise it scans for any -1 slot. It grows when
        // the scan finds none or when the row holds as many entries as there are slots.
        int nextFreeIndex = tail;
        if (full) {
            if (variableIds[tail] != -1) {
                nextFreeIndex = variableIds.length;
            }
        } else {
            nextFreeIndex = tail + 1;
        }
        if (nextFreeIndex >= variableIds.length && size < variableIds.length) {
            // find an empty slot
            for (int j = 0; j < variableIds.length; j++) {
                if (variableIds[j] == -1) {
                    nextFreeIndex = j;
                    break;
                }
            }
        }
        // Growth example: with all 8 slots used, the new entry goes to slot 8, capacity becomes
        // 16, and tail is set to 7 and then advanced to 8 below.
        if (nextFreeIndex >= variableIds.length) {
            nextFreeIndex = variableIds.length;
            capacity *= 2;
            full = false;
            tail = nextFreeIndex - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndexes = Arrays.copyOf(nextIndexes, capacity);
        }
        variableIds[nextFreeIndex] = variable.id;
        values[nextFreeIndex] = value;
        // Links the new slot after its predecessor, or in front of head when every existing id is
        // larger.
        if (lastCandidate != -1) {
            nextIndexes[nextFreeIndex] = nextIndexes[lastCandidate];
            nextIndexes[lastCandidate] = nextFreeIndex;
        } else {
            nextIndexes[nextFreeIndex] = head;
            head = nextFreeIndex;
        }
        variable.usageInRowCount++;
        variable.addToRow(this.system);
        size++;
        if (!full) {
            tail++;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public void divideByAmount(float amount) {
        // Divides each stored coefficient in place; an amount of 0 gives infinite or NaN values
        // under float rules.
        int count = 0;
        int i = head;
        while (i != -1 && count < size) {
            values[i] /= amount;
            i = nextIndexes[i];
            count++;
        }
    }

    @Override
    public float getVariableValue(int index) {
        // Positional counterpart of getVariable, giving 0 past the end, so the two can be paired
        // in one index loop.
        int count = 0;
        int i = head;
        while (i != -1 && count < size) {
            if (count == index) {
                return values[i];
            }
            i = nextIndexes[i];
            count++;
        }
        return 0f;
    }

    @Override
    public final void put(SolverVariable variable, float value) {
        // Unlike add, put replaces rather than sums, and only an exact 0 counts as removal, which
        // also drops the variable from its definition.
        if (value == 0) {
            remove(variable, true);
            return;
        }

        if (head == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndexes[head] = -1;
            variable.usageInRowCount++;
            variable.addToRow(this.system);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        int lastCandidate = -1;
        int i = head;
        int count = 0;
        while (i != -1 && count < size) {
            // An existing entry keeps its slot and link; only its value changes.
            if (variableIds[i] == variable.id) {
                values[i] = value;
                return;
            }
            if (variableIds[i] < variable.id) {
                lastCandidate = i;
            }
            i = nextIndexes[i];
            count++;
        }
        int nextFreeIndex = tail;
        if (full) {
            if (variableIds[tail] != -1) {
                nextFreeIndex = variableIds.length;
            }
        } else {
            nextFreeIndex = tail + 1;
        }
        if (nextFreeIndex >= variableIds.length && size < variableIds.length) {
            // find an empty slot
            for (int j = 0; j < variableIds.length; j++) {
                if (variableIds[j] == -1) {
                    nextFreeIndex = j;
                    break;
                }
            }
        }
        if (nextFreeIndex >= variableIds.length) {
            nextFreeIndex = variableIds.length;
            capacity *= 2;
            full = false;
            tail = nextFreeIndex - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndexes = Arrays.copyOf(nextIndexes, capacity);
        }
        variableIds[nextFreeIndex] = variable.id;
        values[nextFreeIndex] = value;
        if (lastCandidate != -1) {
            nextIndexes[nextFreeIndex] = nextIndexes[lastCandidate];
            nextIndexes[lastCandidate] = nextFreeIndex;
        } else {
            nextIndexes[nextFreeIndex] = head;
            head = nextFreeIndex;
        }
        variable.usageInRowCount++;
        variable.addToRow(this.system);
        size++;
        if (!full) {
            tail++;
        }
        // Unlike add, put also marks the row full once size reaches the array length.
        if (size >= variableIds.length) {
            full = true;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public final float remove(SolverVariable variable, boolean removeFromDefinition) {
        if (lastVariable == variable) {
            lastVariable = null;
        }
        if (head == -1) {
            return 0;
        }
        int count = 0;
        int i = head;
        int lastFoundIndex = -1;
        // Returns the removed coefficient, or 0 when the row is empty or lacks the variable, so
        // the result alone cannot tell absence from a zero value.
        while (i != -1 && count < size) {
            if (variableIds[i] == variable.id) {
                if (i == head) {
                    head = nextIndexes[i];
                } else {
                    nextIndexes[lastFoundIndex] = nextIndexes[i];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(this.system);
                }
                variable.usageInRowCount--;
                size--;
                // Marking the slot -1 lets the free-slot search in add and put reuse it; when
                // full, tail also points here so it is checked first.
                variableIds[i] = -1;
                if (full) {
                    tail = i;
                }
                return values[i];
            }
            lastFoundIndex = i;
            i = nextIndexes[i];
            count++;
        }
        return 0;
    }

    @Override
    public final float get(SolverVariable variable) {
        int count = 0;
        int i = head;
        while (i != -1 && count < size) {
            if (variableIds[i] == variable.id) {
                return values[i];
            }
            i = nextIndexes[i];
            count++;
        }
        return 0;
    }

    @Override
    public float use(ArrayRow definition, boolean removeFromDefinition) {
        // Substitutes the definition row for its variable. It reads this row's coefficient v for
        // definition.variable, removes that entry, then adds v times each coefficient of the
        // definition row. For example, with x:2 here and a definition holding y:3 and z:-1, it
        // merges y:+6 and z:-2 and returns 2. If the variable is absent, v is 0, add ignores the
        // zero products, and the row stays unchanged.
        float value = get(definition.variable);
        this.remove(definition.variable, removeFromDefinition);
        ArrayRow.ArrayRowVariables definitionVariables = definition.variables;
        int followingLen = definitionVariables.getCurrentSize();
        for (int i = 0; i < followingLen; i++) {
            SolverVariable rowVariable = definitionVariables.getVariable(i);
            float newValue = definitionVariables.get(rowVariable) * value;
            this.add(rowVariable, newValue, removeFromDefinition);
        }
        return value;
    }

    @Override
    public void invert() {
        int count = 0;
        int i = head;
        while (i != -1 && count < size) {
            // Negates each coefficient in place; chain order and size are unchanged.
            values[i] *= -1f;
            i = nextIndexes[i];
            count++;
        }
    }

    @Override
    public String toString() {
        // Renders each entry in chain order as " -> value : variable"; an empty row gives an empty
        // string.
        int count = 0;
        int i = head;
        String str = "";
        while (i != -1 && count < size) {
            str = str + " -> ";
            str = str + values[i] + " : ";
            str = str + cache.mIndexedVariables[variableIds[i]];
            i = nextIndexes[i];
            count++;
        }
        return str;
    }
}
