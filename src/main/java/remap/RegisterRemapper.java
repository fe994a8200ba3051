/*
 * Rewrites each instruction's register through an old-to-new table filled by addMapping, which
 * must cover every register an instruction uses before transforming. Unmapped slots hold -1 and
 * make transformInstruction throw; registerCount tracks the largest newReg plus width seen.
 */
package remap;

import bytecode.Instruction;

import collect.RegisterList;

public class RegisterRemapper extends CodeTransformer {
    private final RegisterList registerMap;
    private int registerCount;

    public RegisterRemapper(int registerCount) {
        this.registerMap = new RegisterList(registerCount);
    }

    @Override
    public Instruction transformInstruction(Instruction instruction) {
        if (instruction == null) {
            return null;
        }

        int reg;
        int newReg = -1;

        try {
            reg = instruction.getReg();
            newReg = registerMap.get(reg);
        } catch (IndexOutOfBoundsException ignored) { }
        if (newReg < 0) {
            throw new RuntimeException("no mapping specified for register");
        }
        return instruction.withReg(newReg);
    }

    public void addMapping(int oldReg, int newReg, int width) {
        if (oldReg >= registerMap.size()) {
            // With size 2 and oldReg 4 the loop runs for i = 2, 1, 0, adding three -1 entries
            // before set.
            int i = oldReg - registerMap.size();
            while (i >= 0) {
                registerMap.add(-1);
                i--;
            }
        }

        registerMap.set(oldReg, newReg);
        if (registerCount < newReg + width) {
            registerCount = newReg + width;
        }
    }
}
