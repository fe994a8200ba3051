package bytecode;

/**
 * One instruction: an opcode acting on one register. Instances are immutable; withReg returns a
 * copy on another register.
 */
public final class Instruction {
    private final int opcode;
    private final int reg;

    public Instruction(int opcode, int reg) {
        this.opcode = opcode;
        this.reg = reg;
    }

    public int getOpcode() {
        return opcode;
    }

    public int getReg() {
        return reg;
    }

    public Instruction withReg(int newReg) {
        return newReg == reg ? this : new Instruction(opcode, newReg);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Instruction)) {
            return false;
        }
        Instruction other = (Instruction) o;
        return opcode == other.opcode && reg == other.reg;
    }

    @Override
    public int hashCode() {
        return opcode * 31 + reg;
    }
}
