/*
 * Holds instructions in a fixed-length array that stays writable until setImmutable; after that
 * set throws, while get still works. Equality and hash go element by element through
 * Instruction.equals, so lists with the same instructions and null slots are equal.
 */
package bytecode;

import java.util.Arrays;

/**
 * A fixed-size list of instructions, filled with set and then frozen with setImmutable.
 */
public final class InstructionList {
    private final Instruction[] instructions;
    private boolean immutable;

    public InstructionList(int size) {
        this.instructions = new Instruction[size];
    }

    public int size() {
        return instructions.length;
    }

    public Instruction get(int index) {
        return instructions[index];
    }

    public void set(int index, Instruction instruction) {
        if (immutable) {
            throw new UnsupportedOperationException("immutable instance");
        }
        instructions[index] = instruction;
    }

    /**
     * Nothing clears the flag, so a frozen list stays frozen.
     */
    public void setImmutable() {
        immutable = true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InstructionList && Arrays.equals(instructions, ((InstructionList) o).instructions);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(instructions);
    }
}
